/*
 * Immutable state of a passcode settings screen: three booleans choose which row groups show, one
 * flag holds lock-in-background, and three label resource ids default to the never string.
 */
package com.example.ornet.ui.browsertab.activities.passcode.compose.state

import com.example.ornet.R

data class PasscodeUiState(
    val showLockRows: Boolean = false,
    val showLockoutRow: Boolean = false,
    val showLockoutDetailRows: Boolean = false,
    val lockInBackground: Boolean = false,
    val lockoutLabelRes: Int = R.string.never,
    val lockoutDurationLabelRes: Int = R.string.never,
    val wipeOutDataLabelRes: Int = R.string.never
)
