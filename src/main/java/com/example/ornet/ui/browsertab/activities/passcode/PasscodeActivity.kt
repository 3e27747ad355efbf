package com.example.ornet.ui.browsertab.activities.passcode

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.startActivity
import com.example.ornet.common.ext.swipeFromRightTransition
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.browsertab.activities.passcode.autolock.AutoLockActivity
import com.example.ornet.ui.browsertab.activities.passcode.lockout.LockoutActivity
import com.example.ornet.ui.browsertab.activities.passcode.lockoutduration.LockoutDurationActivity
import com.example.ornet.ui.browsertab.activities.passcode.setpasscode.SetPasscodeActivity
import com.example.ornet.ui.browsertab.activities.passcode.wipeout.WipeOutDataActivity
import com.example.ornet.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PasscodeActivity : BaseActivity() {

    private val viewModel: PasscodeViewModel by viewModels()

    /**
     * swipeToRightTransition runs after super.finish, so every close, including onBackClick, gets
     * the same exit transition.
     */
    override fun finish() {
        super.finish()
        swipeToRightTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContent {
            // Each sub-screen is opened with startActivity followed by swipeFromRightTransition,
            // the counterpart of the exit transition in finish.
            PasscodeScreen(
                viewModel = viewModel,
                onBackClick = {
                    finish()
                },
                onSetPasscodeClick = {
                    startActivity(SetPasscodeActivity::class.java)
                    swipeFromRightTransition()
                },
                onAutoLockClick = {
                    startActivity(AutoLockActivity::class.java)
                    swipeFromRightTransition()
                },
                onLockInBackgroundChange = viewModel::setLockInBackground,
                onLockoutClick = {
                    startActivity(LockoutActivity::class.java)
                    swipeFromRightTransition()
                },
                onLockoutDurationClick = {
                    startActivity(LockoutDurationActivity::class.java)
                    swipeFromRightTransition()
                },
                onWipeOutDataClick = {
                    startActivity(WipeOutDataActivity::class.java)
                    swipeFromRightTransition()
                }
            )
        }


        // The status bar text colour follows the theme mode that ThemeManager reports.
        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(R.color.backgroundColor)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including each return from a sub-screen opened above, so the
        // view model is refreshed there as well as at first start.
        viewModel.refresh()
    }
}
