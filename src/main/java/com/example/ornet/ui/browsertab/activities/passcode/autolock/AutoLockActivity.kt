/*
 * Shows a list of idle durations after which the app locks, and stores the user's pick in
 * PasscodePreferences. onCreate loads the saved index into Compose state before drawing. Each tap
 * goes through select, which saves the index and updates that state so the list redraws. Leaving
 * the screen, by back or otherwise, runs finish, which adds a swipe-right transition.
 */
package com.example.ornet.ui.browsertab.activities.passcode.autolock

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.compose.OptionListScreen
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.PasscodePreferences
import com.example.ornet.util.ThemeManager

// Lets the user pick how long the app may stay idle before it locks; the choice is saved to PasscodePreferences.
class AutoLockActivity : BaseActivity() {

    /**
     * Compose int state, so writing it makes OptionListScreen recompose with the new selection; it
     * holds 0 only until onCreate loads the saved index.
     */
    private var selectedIndex by mutableIntStateOf(0)

    fun select(index: Int) {
        // The index is a position in OPTIONS, saved before the UI state changes.
        PasscodePreferences.inactivityCheckedIndex = index
        selectedIndex = index
    }

    override fun finish() {
        super.finish()
        swipeToRightTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Read before setContent so the first frame already marks the saved choice.
        selectedIndex = PasscodePreferences.inactivityCheckedIndex
        setContent {
            OrNetTheme {
                OptionListScreen(
                    titleRes = R.string.auto_lock,
                    options = OPTIONS,
                    selectedIndex = selectedIndex,
                    onSelect = AutoLockSelectFunction(1, this, AutoLockActivity::class.java, "select", "select(I)V", 0) as (Int) -> Unit,
                    onBack = ::finish,
                    descriptionRes = R.string.the_app_will_auto_lock_after_it_stays_idle_for_the_selected_time,
                    secondaryRes = R.string.auto_lock,
                )
            }
        }
        // Paints the status and navigation bars so they track the active theme and mode.
        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.backgroundColor)
    }

    companion object {
        /**
         * Saved preferences hold positions in this list, for example 1 for three minutes, so
         * reordering it would change what stored values mean.
         */
        val OPTIONS = listOf(
            R.string.never,
            R.string._3_minutes,
            R.string._5_minutes,
            R.string._7_minutes,
        )
    }
}
