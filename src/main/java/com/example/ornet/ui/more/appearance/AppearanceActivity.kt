/*
 * Shows the appearance settings: a three-option theme list plus a row that opens the website font
 * size screen. onCreate seeds the Compose state from SettingsPreference, and because selectedIndex
 * and websiteFontSize are snapshot state, changing them in select or onResume recomposes the
 * screen. Theme choices go through AppearanceSelectHandler, which gets this activity. select saves
 * the index, updates the state and applies the matching ThemeMode. The font size is edited in
 * WebsiteFontSizeActivity and only read back here.
 */
package com.example.ornet.ui.more.appearance

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.swipeFromRightTransition
import com.example.ornet.common.ext.swipeToRightTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.compose.OptionListScreen
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.compose.SettingsValueRow
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.more.appearance.compose.percentText
import com.example.ornet.util.GeckoBrowserManager
import com.example.ornet.util.SettingsPreference
import com.example.ornet.util.ThemeManager

class AppearanceActivity : BaseActivity() {

    companion object {
        /**
         * Display order of the theme choices; each position lines up with THEME_MODES, so
         * reordering one list without the other applies the wrong theme.
         */
        val OPTIONS = listOf(
            R.string.light_mode,
            R.string.dark_mode,
            R.string.default_text,
        )

        // Same order as OPTIONS; the selected index picks the theme mode.
        val THEME_MODES = listOf(
            ThemeMode.LIGHT,
            ThemeMode.DARK,
            ThemeMode.SYSTEM,
        )
    }

    /**
     * The defaults 0 and 100 are replaced from SettingsPreference in onCreate and onResume.
     */
    private var selectedIndex by mutableIntStateOf(0)
    private var websiteFontSize by mutableIntStateOf(100)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        selectedIndex = SettingsPreference.themeCheckedIndex
        GeckoBrowserManager.shouldShowConnectionScreen = false

        setContent {
            OrNetTheme {
                OptionListScreen(
                    titleRes = R.string.appearance,
                    options = OPTIONS,
                    selectedIndex = selectedIndex,
                    onSelect = AppearanceSelectHandler(this),
                    onBack = { finish() },
                    horizontalPadding = dimen(com.sellalin.settingmodule.R.dimen.size_extra_large),
                    content = {
                        SettingsCard(
                            modifier = Modifier.padding(top = OrNetUi.sectionSpacing),
                        ) {
                            SettingsValueRow(
                                title = stringResource(R.string.website_font_size),
                                value = websiteFontSize.percentText(),
                                onClick = ::openWebsiteFontSize,
                            )
                        }
                    },
                )
            }
        }

        // Bar colours are set after setContent, using the theme mode ThemeManager reports for this
        // activity.
        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.statusBarColor)
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, not just in onCreate, so returning from WebsiteFontSizeActivity
        // shows the size saved there, for example 125 instead of the old 100.
        websiteFontSize = SettingsPreference.websiteFontSize
    }

    /**
     * index must be 0, 1 or 2, because THEME_MODES[index] throws IndexOutOfBoundsException for
     * anything else; index 2 maps to ThemeMode.SYSTEM.
     */
    internal fun select(index: Int) {
        SettingsPreference.themeCheckedIndex = index
        selectedIndex = index
        GeckoBrowserManager.shouldShowConnectionScreen = false
        ThemeManager.setAppTheme(THEME_MODES[index])
    }

    private fun openWebsiteFontSize() {
        startActivity(Intent(this, WebsiteFontSizeActivity::class.java))
        swipeFromRightTransition(this)
    }

    /**
     * Overridden so every close, including the screen's back action, plays the swipe-to-right
     * transition that mirrors the one used when opening the font size screen.
     */
    override fun finish() {
        super.finish()
        swipeToRightTransition(this)
    }
}
