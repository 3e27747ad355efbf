/*
 * Lock screen state: a LockAction plus the seconds left, starting at COUNTING_DOWN and zero.
 */
package com.example.ornet.ui.browsertab.activities.passcode.applocked

data class LockUiState(
    val action: LockAction = LockAction.COUNTING_DOWN,
    val secondsLeft: Long = 0L,
)
