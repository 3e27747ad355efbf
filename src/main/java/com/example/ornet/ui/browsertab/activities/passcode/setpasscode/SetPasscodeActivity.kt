/*
 * Hosts the passcode settings screen: it renders SetPasscodeScreen from the view model's state
 * flow and turns the screen's callbacks into view-model calls or navigation. Creating, changing
 * and removing a keypad passcode all go through openCustomPasscode with different flag
 * combinations. Removing a system passcode instead runs a biometric or device-credential check,
 * chosen by the view model's removeRoute. State is re-read from preferences whenever the activity
 * restarts, so changes made in the keypad screen show up on return. Every close path goes through
 * the overridden finish to get the same exit animation.
 */
package com.example.ornet.ui.browsertab.activities.passcode.setpasscode

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.swipeUpTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.browsertab.activities.passcode.compose.screen.SetPasscodeScreen
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeManager
import com.example.ornet.ui.browsertab.activities.passcode.custompasscode.CustomPasscodeActivity
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.ThemeManager

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class SetPasscodeActivity : Hilt_SetPasscodeActivity() {
    private val viewModel: SetPasscodeViewModel by viewModels()
    val passcodeManager = PasscodeManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // collectAsStateWithLifecycle stops collecting while the activity is below STARTED, so
            // the screen only recomposes from the flow while it is visible.
            val state by viewModel.state.collectAsStateWithLifecycle()
            OrNetTheme {
                SetPasscodeScreen(
                    state = state,
                    onPasscodeOptionsChange = SetPasscodeBiometricReference(1, viewModel, SetPasscodeViewModel::class.java, "setBiometric", "setBiometric(Z)V", 0) as (Boolean) -> Unit,
                    onOptionSelected = { viewModel.selectPasscodeType(true) },
                    onOptionDismissed = { viewModel.selectPasscodeType(false) },
                    onCreatePasscode = { openCustomPasscode() },
                    onChangePasscode = {
                        openCustomPasscode(
                            shouldUnlock = true,
                            removeCustomPasscode = false,
                            changeCustomPasscode = true
                        )
                    },
                    onRemovePasscode = ::removePasscode,
                    onDone = {
                        viewModel.confirmSystemPasscode()
                        finish()
                    },
                    onBack = { finish() }
                )
            }
        }
        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.backgroundColor)
    }

    /**
     * Runs when the activity comes back from stopped, for example after the keypad screen closes;
     * refresh drops the saved option choice and rebuilds from preferences, so a passcode just set
     * or removed there changes this screen.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel.refresh()
    }

    private fun removePasscode() {
        // The when needs no else because it covers every RemoveRoute value; a keypad passcode is
        // removed in the keypad screen, which is opened unlocked and in remove mode.
        when (viewModel.removeRoute()) {
            RemoveRoute.CUSTOM_KEYPAD -> openCustomPasscode(
                shouldUnlock = true,
                removeCustomPasscode = true,
                changeCustomPasscode = false
            )

            RemoveRoute.BIOMETRIC -> authenticateByBiometric()

            RemoveRoute.DEVICE_CREDENTIAL -> authenticateByPassword()
        }
    }

    private fun authenticateByBiometric() {
        // A fallback request from the prompt goes on to the device credential.
        lifecycleScope.launch { runBiometricAuth() }
    }

    fun authenticateByPassword() {
        lifecycleScope.launch { runPasswordAuth() }
    }

    /**
     * Clears the system passcode settings before closing: the type goes back to -1, and
     * lock-in-background and biometrics are turned off.
     */
    fun onRemoved() {
        viewModel.onSystemPasscodeRemoved()
        finish()
    }

    private fun openCustomPasscode(
        shouldUnlock: Boolean = false,
        removeCustomPasscode: Boolean = false,
        changeCustomPasscode: Boolean = false
    ) {
        val keypadActivityIntent = Intent(
            this,
            CustomPasscodeActivity::class.java
        )
        // With SINGLE_TOP, a keypad activity already on top of the stack receives this intent
        // instead of a second copy being created.
        keypadActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        keypadActivityIntent.putExtra("SHOULD_UNLOCK", shouldUnlock)
        keypadActivityIntent.putExtra(
            "REMOVE_CUSTOM_PASSCODE",
            removeCustomPasscode
        )
        keypadActivityIntent.putExtra(
            "CHANGE_CUSTOM_PASSCODE",
            changeCustomPasscode
        )
        startActivity(keypadActivityIntent)
        swipeUpTransition(this)
    }

    /**
     * Because finish is overridden here, onDone, onBack and onRemoved all slide out to the right.
     */
    override fun finish() {
        super.finish()
        swipeToRightTransition(this)
    }
}
