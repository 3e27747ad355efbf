/*
 * Lays out a full-width header where three children share one Box and are placed only by
 * alignment, not by measuring one another. Save's opacity follows saveEnabled through an animated
 * value. Taps on save are gated by both saveEnabled and clickEnabled, while the close action gets
 * onClose with no such flag.
 */
package com.example.ornet.ui.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.sellalin.settingmodule.R
import com.example.ornet.R as OrNetR
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.phoneTextStyle
import ui.theme.Dimens

/**
 * Screen header with a title, a save action at the top start and a close button at the top end.
 */
@Composable
fun SaveActionHeader(
    title: String,
    saveEnabled: Boolean,
    onSave: () -> Unit,
    onClose: () -> Unit,
    saveTestTag: String,
    modifier: Modifier = Modifier,
    clickEnabled: Boolean = true
) {
    // Box lets the children overlap, so the title centers against the full width rather than the
    // space left between save and close.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.screenHeaderBottomMargin)
    ) {
        // The alpha target flips between 1f and 0.5f, and tween(200) glides between them across
        // recompositions. For example, when saveEnabled turns false the text fades from 1 to 0.5
        // over 200 ms instead of jumping.
        val saveAlpha by animateFloatAsState(
            targetValue = if (saveEnabled) 1f else 0.5f,
            animationSpec = tween(200),
            label = "saveAlpha"
        )

        // Dimming and clickability use different inputs. With saveEnabled true and clickEnabled
        // false, save shows at full opacity but ignores taps.
        Text(
            text = stringResource(OrNetR.string.save),
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = OrNetUi.screenPadding,
                    top = Dimens.screenTopMargin
                )
                .graphicsLayer { alpha = saveAlpha }
                .testTag(saveTestTag)
                .textClickable(enabled = saveEnabled && clickEnabled, onClick = onSave),
            color = OrNetTheme.colors.purplePrimary,
            style = phoneTextStyle(R.dimen.body_large_text_size)
        )

        Text(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = Dimens.screenTopMargin),
            text = title,
            style = OrNetTextStyles.header,
            color = OrNetUi.textColor
        )

        // clickEnabled is not passed here, so this button is not tied to the flag that blocks
        // save.
        CloseButton(
            onClick = onClose,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = Dimens.screenTopMargin,
                    end = OrNetUi.screenPadding
                )
        )
    }
}
