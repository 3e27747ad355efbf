/*
 * Immutable state of a passcode-entry screen: a title string resource, an entered count, cancel
 * visibility and a shake token, with defaults giving the first prompt.
 */
package com.example.ornet.ui.browsertab.activities.passcode.compose.state

import com.example.ornet.R

data class CustomPasscodeUiState(
    val titleRes: Int = R.string.please_enter_a_passcode,
    val enteredCount: Int = 0,
    val showCancel: Boolean = true,
    val shakeToken: Int = 0
)
