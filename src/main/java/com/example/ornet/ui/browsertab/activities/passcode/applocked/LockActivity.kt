package com.example.ornet.ui.browsertab.activities.passcode.applocked

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.browsertab.activities.passcode.compose.screen.LockedScreen
import com.example.ornet.ui.browsertab.activities.passcode.custompasscode.CustomPasscodeActivity
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint

/**
 * The lock-out screen after too many wrong passcode tries: counts down the lockout duration, then
 * lets the user try the passcode again. Back only sends the app to the background.
 */
@AndroidEntryPoint
class LockActivity : Hilt_LockActivity() {

    private val viewModel: LockViewModel by viewModels()

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            moveTaskToBack(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        appLocked = true
        viewModel.clearAppAtBack()
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        setContent {
            val state by viewModel.state.collectAsStateWithLifecycle()
            OrNetTheme {
                LockedScreen(
                    message = getString(R.string.lock_too_many_wrong_tries),
                    action = if (state.action == LockAction.TRY_AGAIN) getString(R.string.lock_try_again)
                    else getString(R.string.lock_try_again_in_seconds, state.secondsLeft),
                    onClick = ::tryAgain,
                    enabled = state.action == LockAction.TRY_AGAIN,
                )
            }
        }
        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.backgroundColor)
    }

    // The custom passcode screen asks for the PIN again and this screen closes behind it.
    internal fun tryAgain() {
        val intent = Intent(this, CustomPasscodeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("SHOULD_UNLOCK", true)
        appLocked = false
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) appLocked = false
    }

    companion object {
        private var appLocked = false

        /** True while the lock-out screen is up, so no passcode screen is stacked over it. */
        @JvmStatic
        fun isAppLocked(): Boolean = appLocked
    }
}
