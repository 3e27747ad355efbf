/*
 * Follows the same pattern as the tries picker, but for the duration. onCreate copies
 * lockoutDurationCheckedIndex into Compose state, and each pick writes the preference and that
 * state together, so the list and the saved value stay in step. PasscodeViewModel.refresh reads
 * the index through OPTIONS for its label, and it shows its detail rows only for a custom passcode
 * with a non-zero tries index.
 */
package com.example.ornet.ui.browsertab.activities.passcode.lockoutduration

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

// Lets the user pick the lockout duration of the custom passcode; the choice is saved to PasscodePreferences.
class LockoutDurationActivity : BaseActivity() {

    /**
     * Holds 0 only until onCreate loads the saved index.
     */
    private var selectedIndex by mutableIntStateOf(0)

    fun select(index: Int) {
        // Choosing 60 seconds stores 2, its position in OPTIONS.
        PasscodePreferences.lockoutDurationCheckedIndex = index
        selectedIndex = index
    }

    override fun finish() {
        super.finish()
        swipeToRightTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Loaded before setContent, so the first frame already ticks the saved choice.
        selectedIndex = PasscodePreferences.lockoutDurationCheckedIndex
        setContent {
            OrNetTheme {
                OptionListScreen(
                    titleRes = R.string.lockout_duration,
                    options = OPTIONS,
                    selectedIndex = selectedIndex,
                    onSelect = LockoutDurationSelectReference(1, this, LockoutDurationActivity::class.java, "select", "select(I)V", 0) as (Int) -> Unit,
                    onBack = ::finish,
                    descriptionRes = R.string.lockout_duration_description,
                )
            }
        }
        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.backgroundColor)
    }

    /**
     * Entries map by position to stored indices, so an index past the end of the list would make
     * PasscodeViewModel.refresh throw.
     */
    companion object {
        /** The saved index points into this list; index 0 means never. */
        val OPTIONS = listOf(
            R.string.never,
            R.string._30_seconds,
            R.string._60_seconds,
            R.string._120_seconds,
        )
    }
}
