/*
 * Draws a full-screen lock view as one centered column: a lock icon, a fixed title, a message from
 * the caller and a clickable action label. The composable keeps no state. The caller supplies the
 * text, the click handler and whether clicks are accepted. When the action text changes, the label
 * crossfades over 200 ms.
 */
package com.example.ornet.ui.browsertab.activities.passcode.compose.screen

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.sellalin.settingmodule.R.dimen
import com.example.ornet.R
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen

/**
 * When enabled is false, the label is still shown but taps are ignored; enabled defaults to true.
 */
@Composable
fun LockedScreen(
    message: String,
    action: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // The background comes before systemBarsPadding, so the color fills the whole screen while the
    // content stays clear of the system bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is decorative, so a null contentDescription keeps accessibility services from
        // announcing it.
        Image(
            painter = painterResource(R.drawable.icc_lock_purple),
            contentDescription = null,
            modifier = Modifier.size(dimen(dimen.size_extra_extra_extra_large)),
        )
        Text(
            text = stringResource(R.string.tor_browser_locked),
            modifier = Modifier.padding(top = dimen(dimen.size_small)),
            color = OrNetUi.textColor,
            style = OrNetTextStyles.title,
        )
        // The top padding spaces the message from the title, and the horizontal screen padding
        // keeps long centered text inside the margins.
        Text(
            text = message,
            modifier = Modifier
                .padding(top = dimen(dimen.size_medium))
                .padding(horizontal = OrNetUi.screenPadding),
            textAlign = TextAlign.Center,
            style = OrNetTextStyles.description,
        )
        // The crossfade is keyed on the action string, so only a changed label animates. Clip
        // comes before clickable, which keeps the ripple inside the rounded shape, and the inner
        // padding enlarges the tap area.
        Crossfade(
            targetState = action,
            modifier = Modifier.padding(top = dimen(dimen.size_extra_extra_large)),
            animationSpec = tween(200),
            label = "lockAction",
        ) { label ->
            Text(
                text = label,
                modifier = Modifier
                    .clip(RoundedCornerShape(dimen(dimen.size_small)))
                    .clickable(enabled, onClick = onClick)
                    .padding(
                        horizontal = dimen(dimen.size_medium),
                        vertical = dimen(dimen.size_extra_extra_small),
                    ),
                color = OrNetUi.remainingLabelColor,
                style = OrNetTextStyles.label,
            )
        }
    }
}
