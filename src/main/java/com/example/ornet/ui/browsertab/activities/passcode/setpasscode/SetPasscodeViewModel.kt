/*
 * Holds the passcode settings screen's UI state as a StateFlow rebuilt from PasscodePreferences
 * and the device's authentication capabilities, plus the one choice the user makes before
 * confirming: system passcode or not. That choice is written to SavedStateHandle so it survives
 * process recreation, and build feeds it back when the flow is first created, while refresh
 * discards it. Other methods write to preferences directly and patch the current state with copy
 * instead of rebuilding it.
 */
package com.example.ornet.ui.browsertab.activities.passcode.setpasscode

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.example.ornet.ui.browsertab.activities.passcode.PasscodeManager
import com.example.ornet.ui.browsertab.activities.passcode.compose.state.SetPasscodeUiState
import com.example.ornet.util.PasscodePreferences

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class SetPasscodeViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    @ApplicationContext private val appContext: Context
) : ViewModel() {
    /**
     * Must stay above _state: property initializers run in declaration order and build uses
     * passcodeManager, so moving it below would hand build an uninitialized field.
     */
    private val passcodeManager = PasscodeManager()

    private fun build(systemSelected: Boolean?): SetPasscodeUiState = setPasscodeUiState(
        passcodeType = PasscodePreferences.passcodeType,
        hasCustomPasscode = PasscodePreferences.getCustomPasscode() != "",
        authMethodsAvailable = passcodeManager.checkAuthenticationMethodsAvailable(appContext),
        biometricAvailable = passcodeManager.isBiometricAvailable(appContext),
        touchOrFaceIdEnabled = PasscodePreferences.getIsTouchOrFaceIdEnabled(),
        systemSelected = systemSelected
    )

    private val _state = MutableStateFlow(build(savedStateHandle.get<Boolean>(KEY_SYSTEM_SELECTED)))
    val state = _state.asStateFlow()

    fun refresh() {
        savedStateHandle.remove<Boolean>(KEY_SYSTEM_SELECTED)
        _state.value = build(null)
    }

    fun setBiometric(enabled: Boolean) {
        PasscodePreferences.isTouchOrFaceIdEnabled(enabled)
        _state.update { it.copy(biometricEnabled = enabled) }
    }

    fun selectPasscodeType(system: Boolean) {
        // Saving the choice lets build restore it after process death; showDone and
        // showCreatePasscode are kept opposite so exactly one action is offered.
        savedStateHandle[KEY_SYSTEM_SELECTED] = system
        _state.update {
            it.copy(
                systemSelected = system,
                showDone = system,
                showCreatePasscode = !system
            )
        }
    }

    fun confirmSystemPasscode() {
        PasscodePreferences.passcodeType = 0
    }

    fun onSystemPasscodeRemoved() = removeSystemPasscodeSettings()

    /**
     * Any stored type other than 0 goes to the keypad; otherwise biometrics are used only when
     * they are both enabled in preferences and available right now, else the device credential.
     */
    fun removeRoute(): RemoveRoute = when {
        PasscodePreferences.passcodeType != 0 -> RemoveRoute.CUSTOM_KEYPAD
        PasscodePreferences.getIsTouchOrFaceIdEnabled() && passcodeManager.isBiometricAvailable(appContext) ->
            RemoveRoute.BIOMETRIC

        else -> RemoveRoute.DEVICE_CREDENTIAL
    }

    companion object {
        private const val KEY_SYSTEM_SELECTED = "system_selected"
    }
}
