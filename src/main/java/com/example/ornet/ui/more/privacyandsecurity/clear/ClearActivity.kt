/*
 * Shows a single-choice list of clear-after-exit delays and keeps the chosen position both in
 * SettingsPreference and in a Compose state. onCreate seeds that state from the stored index
 * before setContent runs, so the first frame already shows the saved choice. select writes the
 * preference first and then the state, and the state change recomposes the list. The back action
 * calls finish, which runs the swipe-right transition after super.finish.
 */
package com.example.ornet.ui.more.privacyandsecurity.clear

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
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.util.SettingsPreference
import com.example.ornet.util.ThemeManager

class ClearActivity : BaseActivity() {

    /**
     * Holds a position in OPTIONS, and because setContent reads intValue, the list recomposes
     * whenever select changes it.
     */
    private val selectedIndex = mutableIntStateOf(0)

    internal fun select(index: Int) {
        SettingsPreference.clearAfterExitCheckedIndex = index
        selectedIndex.intValue = index
    }

    override fun finish() {
        super.finish()
        swipeToRightTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val initial = SettingsPreference.clearAfterExitCheckedIndex
        selectedIndex.intValue = initial

        setContent {
            OrNetTheme {
                OptionListScreen(
                    titleRes = R.string.clear,
                    options = OPTIONS,
                    selectedIndex = selectedIndex.intValue,
                    onSelect = ClearActivitySelectReference(this),
                    onBack = { finish() },
                    horizontalPadding = dimen(com.sellalin.settingmodule.R.dimen.size_extra_large)
                )
            }
        }
        updateStatusBarTextColor(
            R.color.statusBarColor,
            ThemeManager.getApplicationThemeMode(this)
        )
        changeNavigationBarColor(R.color.statusBarColor)
    }

    /**
     * The stored preference is a position in this list, so reordering it changes what saved values
     * mean; for example, a stored 3 selects immediately.
     */
    companion object {
        val OPTIONS: List<Int> = listOf(
            R.string._5_min, R.string._10_min,
            R.string._15_min, R.string.immediately,
        )
    }
}
