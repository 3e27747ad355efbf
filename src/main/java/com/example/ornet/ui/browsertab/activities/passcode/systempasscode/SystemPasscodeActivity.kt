/*
 * Shows a lock screen that must be passed before the app is used, and starts authentication as
 * soon as it is created. onCreate registers a back handler, sets the Compose lock screen, colors
 * the system bars, then calls openAuthenticationMethod. That method picks biometrics when the
 * preference allows it and the device supports it, else the passcode flow, each run in a
 * lifecycleScope coroutine. Finishing resets the at-back flag and plays a swipe-down exit.
 */
package com.example.ornet.ui.browsertab.activities.passcode.systempasscode

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeManager
import com.example.ornet.ui.browsertab.activities.passcode.compose.screen.LockedScreen
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.PasscodePreferences
import com.example.ornet.util.ThemeManager
import kotlinx.coroutines.launch

/**
 * An activity that lets the user authenticate in-app using biometrics or a passcode.
 */
class SystemPasscodeActivity : BaseActivity() {
    /**
     * One instance per activity, used to check biometric support.
     */
    val passcodeManager = PasscodeManager()

    /**
     * The at-back flag is cleared every time this screen closes, before the exit animation runs.
     */
    override fun finish() {
        super.finish()
        PasscodePreferences.isAppAtBack(false)
        swipeDownTransition()
    }

    // Back press sends the task to the background instead of closing the lock screen
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Passing true moves the whole task back even when this activity is not its root, so
            // the lock screen is still on top when the app returns.
            moveTaskToBack(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Tying the callback to this activity's lifecycle removes it when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        setContent {
            OrNetTheme {
                LockedScreen(
                    message = getString(R.string.unlock_with_passcode_to_open_tor_browser),
                    action = getString(R.string.unlock),
                    onClick = ::openAuthenticationMethod
                )
            }
        }
        updateStatusBarTextColor(
            colorRes = R.color.statusBarColor,
            themeMode = ThemeManager.getApplicationThemeMode(this)
        )
        changeNavigationBarColor(colorRes = R.color.backgroundColor)

        // Authentication starts at once, without waiting for a tap on the unlock button.
        openAuthenticationMethod()
    }

    /**
     * The check runs on each call, so a retry picks up a changed preference or newly available
     * biometrics.
     */
    fun openAuthenticationMethod() {
        if (PasscodePreferences.getIsTouchOrFaceIdEnabled() &&
            passcodeManager.isBiometricAvailable(this)
        ) {
            // Any result other than success or the passcode button leaves the lock screen showing;
            // the unlock button calls this method again to retry.
            lifecycleScope.launch { runBiometricAuthMethod() }
        } else {
            lifecycleScope.launch { runPasswordAuthMethod() }
        }
    }

    /**
     * Skips the biometric check and always starts the passcode flow.
     */
    fun openPasswordAuthMethod() {
        lifecycleScope.launch { runPasswordAuthMethod() }
    }
}
