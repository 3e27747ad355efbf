/*
 * Immutable state of a set-passcode screen: string resource ids for heading, description and
 * section label, plus flags for option visibility, biometric state, system selection and each
 * action button.
 */
package com.example.ornet.ui.browsertab.activities.passcode.compose.state

import com.example.ornet.R

data class SetPasscodeUiState(
    val headingRes: Int = R.string.set_passcode,
    val descriptionRes: Int = R.string.after_enabling_you_will_be_asked_to_enter_the_passcode_n_to_unlock_the_app,
    val sectionLabelRes: Int = R.string.passcode,
    val showPasscodeOptions: Boolean = true,
    val biometricEnabled: Boolean = false,
    val biometricAvailable: Boolean = true,
    val systemSelected: Boolean = true,
    val systemRowEnabled: Boolean = true,
    val showDone: Boolean = false,
    val showCreatePasscode: Boolean = false,
    val showChangePasscode: Boolean = false,
    val showRemovePasscode: Boolean = false
)
