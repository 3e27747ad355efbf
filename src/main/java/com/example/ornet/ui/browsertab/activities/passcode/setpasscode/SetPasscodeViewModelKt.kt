/*
 * Two top-level helpers: one resets the stored passcode settings to none, the other maps
 * preference and capability values to a SetPasscodeUiState. A passcodeType of -1 produces the
 * selection layout with system and biometric rows, and any other value produces the change/remove
 * layout.
 */
package com.example.ornet.ui.browsertab.activities.passcode.setpasscode

import com.example.ornet.R
import com.example.ornet.ui.browsertab.activities.passcode.compose.state.SetPasscodeUiState
import com.example.ornet.util.PasscodePreferences

internal fun removeSystemPasscodeSettings() {
    // -1 is the value setPasscodeUiState treats as no passcode, so the next build shows the
    // selection layout again.
    PasscodePreferences.passcodeType = -1
    PasscodePreferences.isLockInBackgroundEnabled(false)
    PasscodePreferences.isTouchOrFaceIdEnabled(false)
}

internal fun setPasscodeUiState(
    passcodeType: Int,
    hasCustomPasscode: Boolean,
    authMethodsAvailable: Boolean,
    biometricAvailable: Boolean,
    touchOrFaceIdEnabled: Boolean,
    systemSelected: Boolean?
): SetPasscodeUiState {
    // A passcode is already set: only changing or removing it is offered
    if (passcodeType != -1) {
        val titleRes: Int
        val descriptionRes: Int
        val buttonTextRes: Int
        // Without a keypad passcode only removal is offered, so the heading reuses the remove
        // label.
        if (hasCustomPasscode) {
            titleRes = R.string.change_passcode
            descriptionRes = R.string.your_passcode_is_enabled_you_can_change_or_remove_your_passcode
            buttonTextRes = R.string.set_passcode
        } else {
            buttonTextRes = R.string.remove_passcode
            descriptionRes = R.string.your_passcode_is_enabled_you_can_remove_your_passcode
            titleRes = buttonTextRes
        }

        // The button labels are fixed in the screen, so buttonTextRes stays unused there.
        return SetPasscodeUiState(
            headingRes = titleRes,
            descriptionRes = descriptionRes,
            showPasscodeOptions = false,
            showDone = false,
            showChangePasscode = hasCustomPasscode,
            showRemovePasscode = true
        )
    } else {
        // System passcode is preselected only when the device has an authentication method;
        // biometricAvailable needs both checks, while biometricEnabled ignores
        // authMethodsAvailable.
        val state = SetPasscodeUiState(
            biometricEnabled = biometricAvailable && touchOrFaceIdEnabled,
            biometricAvailable = authMethodsAvailable && biometricAvailable,
            systemSelected = authMethodsAvailable,
            systemRowEnabled = authMethodsAvailable,
            showDone = authMethodsAvailable,
            showCreatePasscode = !authMethodsAvailable
        )
        // Restore a saved choice unless it picks an unavailable system passcode
        if (systemSelected != null && (state.systemRowEnabled || !systemSelected)) {
            // Example: a saved true with no auth methods fails the check, so the default is kept
            // (system unselected, Create shown); a saved false with auth methods passes and gives
            // showDone false, showCreatePasscode true.
            return state.copy(
                systemSelected = systemSelected,
                showDone = systemSelected,
                showCreatePasscode = !systemSelected
            )
        }
        return state
    }
}
