/*
 * Shows how open tabs are handled as three choices and stores the one that is picked. onCreate
 * reads the saved label, turns it into its position in OPTIONS, and passes that index to the
 * Compose screen. select stores the label for a picked index and updates the Compose state, which
 * redraws the screen. Closing the screen adds a swipe-right transition.
 */
package com.example.ornet.ui.browsertab.activities.tabSecurity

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
import com.example.ornet.ui.browsertab.activities.tabSecurity.compose.TabSecurityScreen
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.ThemeManager

class TabSecurityActivity : BaseActivity() {

    companion object {
        const val REMEMBER_TABS = "Remember Tabs"
        const val FORGET_AT_SHUTDOWN = "Forget at Shutdown"
        const val FORGET_IN_BACKGROUND = "Forget in background"
        /**
         * Preferences store the label, while the UI works with its position in this list. For
         * example, "Forget at Shutdown" is index 1.
         */
        val OPTIONS = listOf(REMEMBER_TABS, FORGET_AT_SHUTDOWN, FORGET_IN_BACKGROUND)
    }

    /**
     * Backed by Compose state, so a write in select redraws the content that reads it.
     */
    private var selectedIndex by mutableIntStateOf(0)

    override fun finish() {
        super.finish()
        swipeToRightTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val savedOption = SharedPreferencesHelper.getSelectedTabSecurityOption()
        // indexOf returns -1 for a missing or unknown label, and coercing it to 0 selects
        // REMEMBER_TABS.
        selectedIndex = OPTIONS.indexOf(savedOption).coerceAtLeast(0)

        setContent {
            OrNetTheme {
                TabSecurityScreen(
                    selectedIndex = selectedIndex,
                    onSelect = SelectTabSecurityFunction(1, this, TabSecurityActivity::class.java, "select", "select(I)V", 0) as (Int) -> Unit,
                    onBack = { finish() }
                )
            }
        }

        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.statusBarColor)
    }

    /**
     * The index must be 0 to 2, or OPTIONS[index] throws. The preference is written before the
     * on-screen state changes.
     */
    fun select(index: Int) {
        SharedPreferencesHelper.setSelectedTabSecurityOption(OPTIONS[index])
        selectedIndex = index
    }
}
