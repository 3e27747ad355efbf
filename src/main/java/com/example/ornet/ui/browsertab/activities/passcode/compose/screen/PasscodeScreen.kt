/*
 * Renders the passcode settings screen as a stateless composable: it resolves labels from
 * PasscodeUiState, builds a list of SettingsItem rows, and lays them out under a header with a
 * back button. Every user action is passed out through a callback, and the screen keeps no state
 * of its own apart from its scroll position. The caller owns PasscodeUiState and must supply a new
 * value for any change to appear, including a toggled switch.
 */
package com.example.ornet.ui.browsertab.activities.passcode.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.sellalin.settingmodule.R
import com.example.ornet.R.string
import com.example.ornet.ui.browsertab.activities.passcode.compose.state.PasscodeUiState
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.compose.SettingsItem
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import ui.theme.Dimens

@Composable
fun PasscodeScreen(
    state: PasscodeUiState,
    onBack: () -> Unit,
    onSetPasscode: () -> Unit,
    onAutoLock: () -> Unit,
    onLockInBackgroundChange: (Boolean) -> Unit,
    onLockout: () -> Unit,
    onLockoutDuration: () -> Unit,
    onWipeOut: () -> Unit,
) {
    // The string resource ids come from state, so the lockout, duration and wipe-out values shown
    // follow the current settings. They are resolved here during composition because
    // stringResource is a composable call.
    val lockoutLabel = stringResource(state.lockoutLabelRes)
    val lockoutDurationLabel = stringResource(state.lockoutDurationLabelRes)
    val wipeOutDataLabel = stringResource(state.wipeOutDataLabelRes)
    // Each Group takes its visibility from its own state flag, so the lock rows, the lockout row
    // and the lockout detail rows can be shown or hidden independently. The set-passcode row sits
    // outside any group and has no visibility flag.
    val sections = listOf(
        SettingsItem.Value(
            title = stringResource(string.set_passcode),
            value = "",
            onClick = onSetPasscode,
            tag = "passcode_set",
        ),
        SettingsItem.Group(
            visible = state.showLockRows,
            items = listOf(
                SettingsItem.Value(
                    title = stringResource(string.auto_lock),
                    value = "",
                    onClick = onAutoLock,
                    tag = "passcode_auto_lock",
                ),
                SettingsItem.Switch(
                    title = stringResource(string.lock_in_background),
                    checked = state.lockInBackground,
                    onCheckedChange = onLockInBackgroundChange,
                    tag = "passcode_lock_in_background",
                ),
            ),
        ),
        SettingsItem.Group(
            visible = state.showLockoutRow,
            items = listOf(
                SettingsItem.Value(
                    title = stringResource(string.lockout),
                    value = lockoutLabel,
                    onClick = onLockout,
                    tag = "passcode_lockout",
                ),
            ),
        ),
        SettingsItem.Group(
            visible = state.showLockoutDetailRows,
            items = listOf(
                SettingsItem.Value(
                    title = stringResource(string.lockout_duration),
                    value = lockoutDurationLabel,
                    onClick = onLockoutDuration,
                    tag = "passcode_lockout_duration",
                ),
                SettingsItem.Value(
                    title = stringResource(string.wipe_out_data),
                    value = wipeOutDataLabel,
                    onClick = onWipeOut,
                    tag = "passcode_wipe_out",
                ),
            ),
        ),
    )

    // systemBarsPadding keeps the header and the list clear of the status and navigation bars. The
    // screen background is applied before that padding, so the colour still fills the area behind
    // the bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The Box stacks the title and the back button. The title is centred across the full width
        // and the button is aligned to the start, so the button's width does not shift the title
        // off centre.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.screenTopMargin, bottom = Dimens.screenHeaderBottomMargin),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(string.passcode),
                color = OrNetUi.textColor,
                style = OrNetTextStyles.header,
                modifier = Modifier.align(Alignment.Center),
            )
            // The test tag lets UI tests find the back button, which only calls onBack.
            BackButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = OrNetUi.screenPadding)
                    .testTag("passcode_back"),
            )
        }

        // weight(1f) gives this column all the height left below the header, so only the content
        // scrolls and the header stays fixed. Because verticalScroll comes before both padding
        // modifiers, the top and bottom padding sit inside the scrolled content and move with it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(top = dimen(R.dimen.size_extra_small))
                .padding(bottom = dimen(R.dimen.size_large_increased)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The description text is indented from the start edge and sits above the card.
            Text(
                text = stringResource(string.passcode_security),
                style = OrNetTextStyles.description,
                modifier = Modifier.padding(
                    start = dimen(R.dimen.size_extra_large_increased),
                    top = dimen(R.dimen.size_extra_extra_large),
                ),
            )
            // The full sections list built above goes to SettingsCard, including groups whose
            // visible flag is false.
            SettingsCard(
                items = sections,
                modifier = Modifier.padding(top = dimen(R.dimen.size_medium)),
            )
        }
    }
}
