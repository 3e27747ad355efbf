/*
 * Wraps content in a Material 3 theme built from a module-specific color set, and exposes those
 * colors to descendants through LocalSettingsModuleColors. The caller's darkTheme flag picks a
 * dark or light scheme, and both schemes map the same six color roles. A ripple indication and
 * ripple configuration derived from the ripple color are provided inside MaterialTheme.
 */
package com.sellalin.settingmodule.ui.theme

import androidx.compose.foundation.LocalIndication
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.RippleDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

import ui.theme.LocalSettingsModuleColors
import ui.theme.SettingsModuleColors
import ui.theme.Typography

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingModuleTheme(
    colors: SettingsModuleColors,
    darkTheme: Boolean,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalSettingsModuleColors provides colors) {
        // Only six roles are set, so all other roles keep the library defaults for the chosen
        // light or dark variant; onPrimary reuses the text color, so the accent must contrast with
        // it.
        val colorScheme = if (darkTheme) {
            darkColorScheme(
                primary = colors.settingsAccent,
                onPrimary = colors.settingsTextPrimary,
                background = colors.settingsBackground,
                onBackground = colors.settingsTextPrimary,
                surface = colors.settingsCardBackground,
                onSurface = colors.settingsTextPrimary,
            )
        } else {
            lightColorScheme(
                primary = colors.settingsAccent,
                onPrimary = colors.settingsTextPrimary,
                background = colors.settingsBackground,
                onBackground = colors.settingsTextPrimary,
                surface = colors.settingsCardBackground,
                onSurface = colors.settingsTextPrimary,
            )
        }
        // Keyed on the ripple color, so the indication is rebuilt only when that color changes,
        // not on every recomposition.
        val indication = remember(colors.settingsRipple) {
            ripple(color = colors.settingsRipple)
        }
        val rippleConfiguration = remember(colors.settingsRipple) {
            // Only the color is customised; the alpha stays at the library default.
            RippleConfiguration(
                color = colors.settingsRipple,
                rippleAlpha = RippleDefaults.RippleAlpha,
            )
        }
        MaterialTheme(
            colorScheme = colorScheme,
            typography = Typography,
        ) {
            // Placed inside MaterialTheme so these values take precedence over anything
            // MaterialTheme provides for the same locals.
            CompositionLocalProvider(
                LocalIndication provides indication,
                LocalRippleConfiguration provides rippleConfiguration,
            ) {
                content()
            }
        }
    }
}
