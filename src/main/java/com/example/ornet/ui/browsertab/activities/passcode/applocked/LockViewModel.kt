package com.example.ornet.ui.browsertab.activities.passcode.applocked

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.ornet.util.PasscodePreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// Counts down the lockout on SystemClock.elapsedRealtime rather than the wall clock.
class LockViewModel : ViewModel() {

    /**
     * Only this class and its countdown loop write the state; observers get the read-only view.
     */
    internal val _state = MutableStateFlow(LockUiState())
    val state: StateFlow<LockUiState> = _state.asStateFlow()

    init {
        // Each tick re-reads elapsed time and recomputes the state from it via countdownState.
        val endsAt = SystemClock.elapsedRealtime() +
            lockoutSeconds(PasscodePreferences.lockoutDurationCheckedIndex) * 1000L
        // Runs in viewModelScope, so the countdown is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            countdownLoop(endsAt)
        }
    }

    fun clearAppAtBack() {
        PasscodePreferences.isAppAtBack(false)
    }
}
