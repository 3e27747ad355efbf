/*
 * Edits the website text size as a percentage. Every slider change updates percent so the screen
 * redraws at once. The value is stored in SettingsPreference and passed to GeckoBrowserManager
 * only when onFontSizeChangeFinished fires. AppearanceActivity reads that preference again when it
 * resumes.
 */
package com.example.ornet.ui.more.appearance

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
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.more.appearance.compose.WebsiteFontSizeScreen
import com.example.ornet.util.GeckoBrowserManager
import com.example.ornet.util.SettingsPreference
import com.example.ornet.util.ThemeManager

class WebsiteFontSizeActivity : BaseActivity() {

    /**
     * Starts at 100 but is overwritten from SettingsPreference in onCreate before setContent, so
     * the first composition shows the saved size.
     */
    private var percent by mutableIntStateOf(100)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        percent = SettingsPreference.websiteFontSize

        setContent {
            OrNetTheme {
                WebsiteFontSizeScreen(
                    fontSize = percent,
                    onFontSizeChange = { percent = it },
                    onFontSizeChangeFinished = ::applyFontSize,
                    onBack = { finish() },
                )
            }
        }

        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.statusBarColor)
    }

    /**
     * Writes the same value to the stored preference and to the browser setting; for example, a
     * drag ending at 130 saves 130 to both.
     */
    private fun applyFontSize() {
        SettingsPreference.websiteFontSize = percent
        GeckoBrowserManager.websiteFontSize = percent
    }

    override fun finish() {
        super.finish()
        swipeToRightTransition(this)
    }
}
