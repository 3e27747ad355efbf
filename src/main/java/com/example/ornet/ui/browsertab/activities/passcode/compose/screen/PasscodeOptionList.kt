/*
 * Builds the passcode-type card from a SetPasscodeUiState. The two tick rows exclude each other
 * because the custom row is selected exactly when the system row is not, and the switch mirrors
 * biometricEnabled. The card keeps no state of its own: each tap only reports through a callback,
 * and the rows change only when the caller passes a new state.
 */
package com.example.ornet.ui.browsertab.activities.passcode.compose.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.example.ornet.R
import com.example.ornet.ui.browsertab.activities.passcode.compose.state.SetPasscodeUiState
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.compose.SettingsItem

/**
 * The passcode choices: the device's own passcode (selected through onOptionSelected), a custom
 * PIN (onOptionDismissed takes the device passcode back) and the Touch/Face ID switch
 * (onExpandedChange).
 */
@Composable
fun PasscodeOptionList(
    state: SetPasscodeUiState,
    onExpandedChange: (Boolean) -> Unit,
    onOptionSelected: () -> Unit,
    onOptionDismissed: () -> Unit,
) {
    // systemRowEnabled can grey out the system row and biometricAvailable can grey out the switch,
    // while the custom row is always enabled.
    SettingsCard(
        items = listOf(
            SettingsItem.Tick(
                title = stringResource(R.string.system_passcode),
                selected = state.systemSelected,
                onClick = onOptionSelected,
                testTag = "set_passcode_system",
                enabled = state.systemRowEnabled,
            ),
            SettingsItem.Tick(
                title = stringResource(R.string.custom_passcode),
                selected = !state.systemSelected,
                onClick = onOptionDismissed,
                testTag = "set_passcode_custom",
            ),
            SettingsItem.Switch(
                title = stringResource(R.string.touch_or_face_id),
                checked = state.biometricEnabled,
                onCheckedChange = onExpandedChange,
                tag = "set_passcode_biometric",
                enabled = state.biometricAvailable,
            ),
        ),
        modifier = Modifier,
    )
}
