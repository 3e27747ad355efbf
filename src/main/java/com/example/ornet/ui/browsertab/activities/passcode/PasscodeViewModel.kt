package com.example.ornet.ui.browsertab.activities.passcode

import androidx.lifecycle.ViewModel
import com.example.ornet.ui.browsertab.activities.passcode.compose.state.PasscodeUiState
import com.example.ornet.ui.browsertab.activities.passcode.lockout.LockoutActivity
import com.example.ornet.ui.browsertab.activities.passcode.lockoutduration.LockoutDurationActivity
import com.example.ornet.ui.browsertab.activities.passcode.wipeout.WipeOutDataActivity
import com.example.ornet.util.PasscodePreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The passcode hub's rows, read from PasscodePreferences on each refresh. */
class PasscodeViewModel : ViewModel() {

    private val _state = MutableStateFlow(PasscodeUiState())
    val state: StateFlow<PasscodeUiState> = _state.asStateFlow()

    /**
     * The lock rows need a passcode; lockout counts wrong tries of the custom PIN only, and its
     * duration and the wipe apply once a lockout is set.
     */
    fun refresh() {
        val hasPasscode = PasscodePreferences.passcodeType != -1
        val custom = PasscodePreferences.passcodeType == 1
        val lockoutIndex = PasscodePreferences.lockoutTriesCheckedIndex
        _state.value = PasscodeUiState(
            showLockRows = hasPasscode,
            showLockoutRow = custom,
            showLockoutDetailRows = custom && lockoutIndex != 0,
            lockInBackground = PasscodePreferences.getIsLockInBackgroundEnabled(),
            lockoutLabelRes = LockoutActivity.OPTIONS[lockoutIndex],
            lockoutDurationLabelRes = LockoutDurationActivity.OPTIONS[PasscodePreferences.lockoutDurationCheckedIndex],
            wipeOutDataLabelRes = WipeOutDataActivity.OPTIONS[PasscodePreferences.wipeOutDataCheckedIndex],
        )
    }

    fun setLockInBackground(enabled: Boolean) {
        PasscodePreferences.isLockInBackgroundEnabled(enabled)
        _state.value = _state.value.copy(lockInBackground = enabled)
    }
}
