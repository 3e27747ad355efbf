package com.example.ornet.util

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.example.ornet.ui.more.appearance.ThemeMode

/** Maps the stored theme choice to a [ThemeMode] and applies it to the app. */
object ThemeManager {

    /** The choice at [index] of the appearance list (light, dark, system); any other index is SYSTEM. */
    fun getThemeMode(index: Int): ThemeMode = when (index) {
        0 -> ThemeMode.LIGHT
        1 -> ThemeMode.DARK
        else -> ThemeMode.SYSTEM
    }

    fun setAppTheme(mode: ThemeMode) {
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
                ThemeMode.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    /**
     * The mode the app is shown in: the stored choice, with SYSTEM resolved to LIGHT or DARK from
     * the night bits of [context]'s configuration.
     */
    fun getApplicationThemeMode(context: Context): ThemeMode {
        val mode = getThemeMode(SettingsPreference.getThemeCheckedIndex())
        if (mode != ThemeMode.SYSTEM) return mode
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return if (night == Configuration.UI_MODE_NIGHT_YES) ThemeMode.DARK else ThemeMode.LIGHT
    }
}
