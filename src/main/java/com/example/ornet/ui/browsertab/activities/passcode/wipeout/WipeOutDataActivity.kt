/*
 * Shows a single-choice list for when data is wiped after passcode lockouts, and stores the choice
 * in PasscodePreferences. onCreate copies the stored index into Compose state, and the screen
 * reads that state, so a new value redraws the list. select writes the preference first and then
 * the state.
 */
package com.example.ornet.ui.browsertab.activities.passcode.wipeout

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableIntStateOf
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.compose.OptionListScreen
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.PasscodePreferences
import com.example.ornet.util.ThemeManager

class WipeOutDataActivity : BaseActivity() {

    companion object {
        /**
         * The list position is the value saved to preferences: index 0 is never and index 2 is
         * after five lockouts. Reordering these entries changes the meaning of indexes already
         * saved.
         */
        val OPTIONS = listOf(
            R.string.never,
            R.string.after_3_lockouts,
            R.string.after_5_lockouts,
            R.string.after_7_lockouts
        )
    }

    /**
     * Compose int state, so assigning intValue recomposes the list; it holds 0 until onCreate
     * loads the stored index.
     */
    private val selectedIndex = mutableIntStateOf(0)

    // Persists the chosen option and updates the displayed selection
    fun select(index: Int) {
        PasscodePreferences.wipeOutDataCheckedIndex = index
        selectedIndex.intValue = index
    }

    override fun finish() {
        super.finish()
        // The swipe transition runs after super.finish() on every close, including the back
        // action.
        swipeToRightTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Loaded before setContent so the first composition already marks the saved option.
        selectedIndex.intValue = PasscodePreferences.wipeOutDataCheckedIndex

        setContent {
            OrNetTheme {
                OptionListScreen(
                    titleRes = R.string.wipe_out_data,
                    options = OPTIONS,
                    selectedIndex = selectedIndex.intValue,
                    onSelect = WipeOutDataActivityOnCreateSelector(this),
                    onBack = ::finish,
                    descriptionRes = R.string.to_protect_your_privacy_data_will_be_wiped_out_after_selected_number_of_lockouts,
                    secondaryRes = R.string.wipe_out_data
                )
            }
        }

        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.backgroundColor)
    }

}
