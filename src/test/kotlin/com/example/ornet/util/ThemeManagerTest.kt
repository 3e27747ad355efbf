/*
 * Checks how ThemeManager turns the stored appearance index and the configuration's night bits
 * into a ThemeMode. It uses contexts built with a forced night setting.
 */
package com.example.ornet.util

import android.content.res.Configuration
import android.app.Application
import com.example.ornet.ui.more.appearance.ThemeMode
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The stored appearance choice decides the mode; "system" follows the night bits of the configuration. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThemeManagerTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        SettingsPreference.init(app)
    }

    @Test
    fun systemChoiceIsTheDefaultAndFollowsTheNightMode() {
        // With no index stored, the default index maps to SYSTEM, so the night bits decide: night
        // gives DARK and day gives LIGHT.
        assertEquals(ThemeMode.SYSTEM, ThemeManager.getThemeMode(SettingsPreference.getThemeCheckedIndex()))
        assertEquals(ThemeMode.DARK, ThemeManager.getApplicationThemeMode(app.withNight(true)))
        assertEquals(ThemeMode.LIGHT, ThemeManager.getApplicationThemeMode(app.withNight(false)))
    }

    @Test
    fun explicitChoiceWinsOverTheNightMode() {
        // Index 0 forces LIGHT even at night, and index 1 forces DARK even by day.
        SettingsPreference.themeCheckedIndex = 0
        assertEquals(ThemeMode.LIGHT, ThemeManager.getApplicationThemeMode(app.withNight(true)))
        SettingsPreference.themeCheckedIndex = 1
        assertEquals(ThemeMode.DARK, ThemeManager.getApplicationThemeMode(app.withNight(false)))
    }

    private fun Application.withNight(night: Boolean) = createConfigurationContext(
        Configuration(resources.configuration).apply {
            // Only the night bits are replaced: masking with the inverse keeps the UI type bits,
            // so a normal-type day configuration becomes a normal-type night one.
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                if (night) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        }
    )
}
