/*
 * Collects six digits through a Compose screen and, depending on the intent flags, either checks
 * them against the stored custom passcode or asks for a new one twice and stores it. Digits arrive
 * in onDigit, which updates the uiState the screen reads and, after a short delay, evaluates a
 * full entry. Wrong unlock attempts count toward opening LockActivity and, if configured, toward
 * wiping all data through the view model. A correct entry goes to unlockOrRemoveOrChangePasscode,
 * which clears the passcode settings, switches to the set-new flow, or closes.
 */
package com.example.ornet.ui.browsertab.activities.passcode.custompasscode

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.swipeUpTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeManager
import com.example.ornet.ui.browsertab.activities.passcode.applocked.LockActivity
import com.example.ornet.ui.browsertab.activities.passcode.compose.screen.CustomPasscodeScreen
import com.example.ornet.ui.browsertab.activities.passcode.compose.state.CustomPasscodeUiState
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.PasscodePreferences
import com.example.ornet.util.ThemeManager
import kotlinx.coroutines.launch

/**
 * Screen for entering, setting, changing or removing the custom 6-digit passcode.
 */
class CustomPasscodeActivity : BaseActivity() {

    /**
     * True means entries are compared to the stored passcode. It is cleared once the old passcode
     * is accepted in change mode, so later entries take the set-new path.
     */
    private var shouldUnlock = false
    private var removeCustomPasscode = false
    /**
     * Counts wrong attempts only for this activity instance; the persistent lockout count is kept
     * in PasscodePreferences.wrongLockoutTries.
     */
    private var wrongTries = 0
    /**
     * 0 before the first entry of a new passcode, 1 while waiting for its confirmation.
     */
    private var passcodeRound = 0
    private var passcode = ""
    private var firstPassword = ""
    private var changeCustomPasscode = true

    /**
     * Every change replaces the whole state with a copy, so the screen recomposes.
     */
    private val uiState = mutableStateOf(CustomPasscodeUiState())

    val passcodeManager = PasscodeManager()

    private val viewModel: CustomPasscodeViewModel by viewModels()

    // Back closes the screen when cancelling is allowed, otherwise sends the app to the background.
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (uiState.value.showCancel) finish() else moveTaskToBack(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        shouldUnlock = intent.getBooleanExtra("SHOULD_UNLOCK", false)
        removeCustomPasscode = intent.getBooleanExtra("REMOVE_CUSTOM_PASSCODE", false)
        changeCustomPasscode = intent.getBooleanExtra("CHANGE_CUSTOM_PASSCODE", false)

        // Cancel is hidden only for a plain unlock, so the lock cannot be dismissed; back then
        // sends the task to the background instead.
        uiState.value = CustomPasscodeUiState(
            titleRes = if (shouldUnlock) R.string.enter_app_passcode else R.string.please_enter_a_passcode,
            showCancel = !shouldUnlock || changeCustomPasscode || removeCustomPasscode,
        )

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        setContent {
            OrNetTheme {
                CustomPasscodeScreen(
                    state = uiState.value,
                    onDigit = CustomPasscodeDigitReference(1, this, CustomPasscodeActivity::class.java, "onDigit", "onDigit(I)V", 0) as (Int) -> Unit,
                    onBackspace = ::onDelete,
                    onCancel = { finish() }
                )
            }
        }

        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.backgroundColor)

        // Set here and cleared in finish, so the flag stays true for as long as this screen is
        // open.
        PasscodePreferences.isAppAtBack(true)

        swipeUpTransition()
    }

    override fun onResume() {
        super.onResume()
        // Biometrics are offered only while unlocking with the setting on; the set, change and
        // remove flows need digits.
        if (PasscodePreferences.getIsTouchOrFaceIdEnabled() && shouldUnlock) {
            lifecycleScope.launch { runBiometricAuth() }
        }
    }

    fun onDigit(digit: Int) {
        // Blocks further digits while a full entry waits for the delayed check.
        if (passcode.length >= 6) return

        passcode += digit
        uiState.value = uiState.value.copy(enteredCount = passcode.length)

        // The check runs 300 ms later, after the sixth indicator has shown. A backspace in that
        // window drops the length below six, so the check does nothing.
        runAfterDelay(this, 300L) {
            if (passcode.length != 6) return@runAfterDelay

            if (shouldUnlock) {
                if (passcode == PasscodePreferences.getCustomPasscode()) {
                    unlockOrRemoveOrChangePasscode()
                } else {
                    wrongTries++

                    passCodeIncorrect()

                    // Number of wrong tries that triggers the lockout screen
                    val currentDuration = when (PasscodePreferences.lockoutTriesCheckedIndex) {
                        0 -> 0
                        1 -> 3
                        2 -> 4
                        3 -> 5
                        else -> 0
                    }

                    // With lockoutTriesCheckedIndex 1, the third wrong entry matches 3 and opens
                    // the lock screen. Index 0 gives 0, which the already incremented counter
                    // never equals.
                    if (wrongTries == currentDuration) {
                        if (PasscodePreferences.wipeOutDataCheckedIndex != 0) {
                            var tries = PasscodePreferences.wrongLockoutTries
                            // Number of lockouts after which all data is wiped
                            val endIndex = when (PasscodePreferences.wipeOutDataCheckedIndex) {
                                0 -> 0
                                1 -> 3
                                2 -> 5
                                3 -> 7
                                else -> 0
                            }

                            // Example: wipe index 2 gives endIndex 5. Stored counts 0 to 3 are
                            // incremented, and the fifth lockout, finding 4, wipes the data and
                            // resets the count.
                            if (tries >= endIndex - 1) {
                                viewModel.resetAllData()
                                PasscodePreferences.wrongLockoutTries = 0
                            } else {
                                tries++
                                PasscodePreferences.wrongLockoutTries = tries
                            }
                        }

                        // SINGLE_TOP reuses LockActivity if it is already on top. This screen
                        // finishes, so the user cannot return to it.
                        val intent = Intent(this, LockActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                        finish()
                    }
                }
            } else {
                passcodeRound++

                when {
                    // The first round keeps the entry, changes the title to the confirm prompt and
                    // clears the input.
                    passcodeRound <= 1 -> {
                        firstPassword = passcode
                        uiState.value = uiState.value.copy(titleRes = R.string.confirm_passcode)
                        clearPasscode()
                    }
                    else -> {
                        // The round resets before comparing, so a mismatch starts over from the
                        // first entry.
                        passcodeRound = 0
                        val match = if (shouldUnlock) passcode == PasscodePreferences.getCustomPasscode()
                        else passcode == firstPassword

                        if (match) {
                            // The passcode is stored only when both entries match, and
                            // passcodeType 1 is written with it.
                            PasscodePreferences.setCustomPasscode(passcode)
                            PasscodePreferences.passcodeType = 1
                            finish()
                        } else {
                            passCodeIncorrect()
                        }
                    }
                }
            }
        }
    }

    private fun onDelete() {
        if (passcode.isEmpty()) return
        passcode = passcode.dropLast(1)
        uiState.value = uiState.value.copy(enteredCount = passcode.length)
    }

    private fun clearPasscode() {
        passcode = ""
        uiState.value = uiState.value.copy(enteredCount = 0)
    }

    /**
     * Every exit path runs through here, clearing the background flag and playing the closing
     * transition.
     */
    override fun finish() {
        super.finish()
        PasscodePreferences.isAppAtBack(false)
        swipeDownTransition()
    }

    // Clears the input, shows an error title and shakes the indicators, then restores the title.
    private fun passCodeIncorrect() {
        clearPasscode()
        // shakeToken grows on every failure, so repeated errors still produce a new value for the
        // screen. The old-PIN title shows only while change mode is still checking the old
        // passcode.
        uiState.value = uiState.value.copy(
            titleRes = if (changeCustomPasscode) R.string.old_pin_incorrect else R.string.pin_does_not_match,
            shakeToken = uiState.value.shakeToken + 1,
        )
        // After 1.5 s the prompt title for the current mode comes back.
        runAfterDelay(this, 1500L) {
            uiState.value = uiState.value.copy(
                titleRes = if (shouldUnlock) R.string.enter_app_passcode else R.string.please_enter_a_passcode,
            )
        }
    }

    /**
     * Called after a correct unlock entry; the intent flags choose one of three outcomes.
     */
    fun unlockOrRemoveOrChangePasscode() {
        if (removeCustomPasscode) {
            // Removal clears the stored passcode and resets biometrics, the passcode type, and the
            // lockout and wipe indexes to 0.
            PasscodePreferences.setCustomPasscode("")
            PasscodePreferences.isTouchOrFaceIdEnabled(false)
            PasscodePreferences.passcodeType = -1
            PasscodePreferences.lockoutTriesCheckedIndex = 0
            PasscodePreferences.lockoutDurationCheckedIndex = 0
            PasscodePreferences.wipeOutDataCheckedIndex = 0
            finish()
        } else if (changeCustomPasscode) {
            // Change mode keeps the screen open and sends the next entries through the set-new
            // flow.
            shouldUnlock = false
            changeCustomPasscode = false
            uiState.value = uiState.value.copy(titleRes = R.string.please_enter_a_passcode)
            clearPasscode()
        } else {
            // A plain successful unlock clears the persistent lockout count.
            PasscodePreferences.wrongLockoutTries = 0
            finish()
        }
    }
}
