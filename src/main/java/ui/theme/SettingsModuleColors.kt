/*
 * Holds one palette of Compose colors for the settings and auth screens, with a light and a dark
 * preset built in the companion and a default that points at the light one. Callers pick a preset
 * and, since this is a data class, can make variants with copy instead of passing every field
 * again.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Only the two gradient fields and settingsDialogAction have defaults, so every other color must
 * be passed. Neither preset sets settingsDialogAction, so both share its default value.
 */
data class SettingsModuleColors(
    val settingsBackground: Color,
    val settingsCardBackground: Color,
    val settingsRowBackground: Color,
    val settingsCardGradientStart: Color = Color(0xFF1C1C25),
    val settingsCardGradientEnd: Color = Color(0xFF111118),
    val settingsTextPrimary: Color,
    val settingsRipple: Color,
    val settingsTextSecondary: Color,
    val settingsAccent: Color,
    val settingsDivider: Color,
    val authSurfaceBase: Color,
    val authSurfaceElevated: Color,
    val authAccentIdle: Color,
    val authTextPrimary: Color,
    val authTextSecondary: Color,
    val appTextMuted: Color,
    val settingsTrialHighlight: Color,
    val settingsDialogAction: Color = Color(0xFF007AFF)
) {
    companion object {
        /**
         * The auth colors repeat the matching settings colors (for example, authSurfaceBase equals
         * settingsBackground), so changing one without the other makes the two screens look
         * different. In this preset, only the divider has partial alpha (0x99).
         */
        val Light = SettingsModuleColors(
            settingsBackground = Color(0xFFF3F4F8),
            settingsCardBackground = Color(0xFFFFFFFF),
            settingsRowBackground = Color(0xFFFFFFFF),
            settingsCardGradientStart = Color(0xFFFFFFFF),
            settingsCardGradientEnd = Color(0xFFF6F7FB),
            settingsTextPrimary = Color(0xFF2C2B31),
            settingsRipple = Color(0xFF2C2B31),
            settingsTextSecondary = Color(0xFF7C819A),
            settingsAccent = Color(0xFF8859A5),
            settingsDivider = Color(0x99ACB1CA),
            authSurfaceBase = Color(0xFFF3F4F8),
            authSurfaceElevated = Color(0xFFFFFFFF),
            authAccentIdle = Color(0xFF8859A5),
            authTextPrimary = Color(0xFF2C2B31),
            authTextSecondary = Color(0xFF7C819A),
            appTextMuted = Color(0xFF7C819A),
            settingsTrialHighlight = Color(0xFF2F093E)
        )

        /**
         * The gradient values passed here are the same as the constructor defaults, so removing
         * them would change nothing.
         */
        val Dark = SettingsModuleColors(
            settingsBackground = Color(0xFF1C1C1E),
            settingsCardBackground = Color(0xFF2C2C2E),
            settingsRowBackground = Color(0xFF2C2C2E),
            settingsCardGradientStart = Color(0xFF1C1C25),
            settingsCardGradientEnd = Color(0xFF111118),
            settingsTextPrimary = Color(0xFFFFFFFF),
            settingsRipple = Color(0xFFFFFFFF),
            settingsTextSecondary = Color(0xFF89898C),
            settingsAccent = Color(0xFF8859A5),
            settingsDivider = Color(0xFF404040),
            authSurfaceBase = Color(0xFF1C1C1E),
            authSurfaceElevated = Color(0xFF2C2C2E),
            authAccentIdle = Color(0xFF8859A5),
            authTextPrimary = Color(0xFFFFFFFF),
            authTextSecondary = Color(0xFF89898C),
            appTextMuted = Color(0xFF89898C),
            settingsTrialHighlight = Color(0xFFFFFFFF)
        )

        /**
         * This is the same instance as Light, not a copy, so equality and identity checks against
         * Light both match.
         */
        val Default = Light
    }
}
