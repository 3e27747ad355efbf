/*
 * Hosts the passcode settings screen by collecting the view model's state into Compose and
 * rendering PasscodeScreen with it. Each navigation callback starts another settings activity and
 * then plays a slide-in transition. The view model is refreshed on every resume, so changes made
 * in those child activities appear when the user returns.
 */
package com.example.ornet.ui.browsertab.activities.passcode

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.startActivity
import com.example.ornet.common.ext.swipeFromRightTransition
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.browsertab.activities.passcode.compose.screen.PasscodeScreen
import com.example.ornet.ui.browsertab.activities.passcode.autolock.AutoLockActivity
import com.example.ornet.ui.browsertab.activities.passcode.lockout.LockoutActivity
import com.example.ornet.ui.browsertab.activities.passcode.lockoutduration.LockoutDurationActivity
import com.example.ornet.ui.browsertab.activities.passcode.setpasscode.SetPasscodeActivity
import com.example.ornet.ui.browsertab.activities.passcode.wipeout.WipeOutDataActivity
import com.example.ornet.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint
import com.example.ornet.ui.compose.theme.OrNetTheme

@AndroidEntryPoint
class PasscodeActivity : Hilt_PasscodeActivity() {

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration changes
     * and is the one refreshed in onResume.
     */
    private val viewModel: PasscodeViewModel by viewModels()

    override fun finish() {
        super.finish()
        // Called after super.finish() so the exit animation replaces the default one for this
        // closing activity; onBack also goes through here.
        swipeToRightTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContent {
            // Lifecycle-aware collection pauses while the activity is below STARTED, and each new
            // state value recomposes the screen.
            val state by viewModel.state.collectAsStateWithLifecycle()
            OrNetTheme {
                PasscodeScreen(
                    state = state,
                    onBack = {
                        finish()
                    },
                    onSetPasscode = {
                        startActivity(SetPasscodeActivity::class.java)
                        swipeFromRightTransition()
                    },
                    onAutoLock = {
                        startActivity(AutoLockActivity::class.java)
                        swipeFromRightTransition()
                    },
                    onLockInBackgroundChange = PasscodeLockInBackgroundReference(1, viewModel, PasscodeViewModel::class.java, "setLockInBackground", "setLockInBackground(Z)V", 0) as (Boolean) -> Unit,
                    onLockout = {
                        startActivity(LockoutActivity::class.java)
                        swipeFromRightTransition()
                    },
                    onLockoutDuration = {
                        startActivity(LockoutDurationActivity::class.java)
                        swipeFromRightTransition()
                    },
                    onWipeOut = {
                        startActivity(WipeOutDataActivity::class.java)
                        swipeFromRightTransition()
                    }
                )
            }
        }


        // Bar colours are set after setContent; the status bar text colour depends on the theme
        // mode read from ThemeManager.
        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(R.color.backgroundColor)
    }

    override fun onResume() {
        super.onResume()
        // Reloads state each time the screen returns to the foreground, including when the user
        // comes back from any child activity launched above.
        viewModel.refresh()
    }
}
