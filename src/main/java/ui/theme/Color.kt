/*
 * Exposes the settings module's theme colors as composable getters. Each getter reads a
 * SettingsModuleColors instance from a static composition local and uses
 * SettingsModuleColors.Default when no provider sits above the caller. A screen changes the
 * palette by providing LocalSettingsModuleColors, and every getter, as well as the card brush
 * built from two of them, follows that value. The constants at the end are fixed colors that
 * ignore the composition local.
 */
package ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Being static, a change in the provided value recomposes the whole provided subtree rather than
 * tracking individual readers.
 */
val LocalSettingsModuleColors = staticCompositionLocalOf { SettingsModuleColors.Default }

val AuthSurfaceBase: Color
    /**
     * Each getter reads .current, so it can only be called from composable code, and it returns
     * the nearest provider's value.
     */
    @Composable get() = LocalSettingsModuleColors.current.authSurfaceBase

val AuthSurfaceElevated: Color
    @Composable get() = LocalSettingsModuleColors.current.authSurfaceElevated

val SettingsBackground: Color
    @Composable get() = LocalSettingsModuleColors.current.settingsBackground

val SettingsCardBackground: Color
    @Composable get() = LocalSettingsModuleColors.current.settingsCardBackground

val SettingsCardGradientStart: Color
    @Composable get() = LocalSettingsModuleColors.current.settingsCardGradientStart

val SettingsCardGradientEnd: Color
    @Composable get() = LocalSettingsModuleColors.current.settingsCardGradientEnd

val SettingsRowBackground: Color
    @Composable get() = LocalSettingsModuleColors.current.settingsRowBackground

val SettingsTextPrimary: Color
    @Composable get() = LocalSettingsModuleColors.current.settingsTextPrimary

val SettingsTextSecondary: Color
    @Composable get() = LocalSettingsModuleColors.current.settingsTextSecondary

val AppTextMuted: Color
    @Composable get() = LocalSettingsModuleColors.current.appTextMuted


val AuthTextPrimary: Color
    @Composable get() = LocalSettingsModuleColors.current.authTextPrimary

val AuthTextSecondary: Color
    @Composable get() = LocalSettingsModuleColors.current.authTextSecondary

val AuthAccentIdle: Color
    @Composable get() = LocalSettingsModuleColors.current.authAccentIdle

val SettingsAccent: Color
    @Composable get() = LocalSettingsModuleColors.current.settingsAccent

val SettingsDialogAction: Color
    @Composable get() = LocalSettingsModuleColors.current.settingsDialogAction

val SettingsTrialHighlight: Color
    @Composable get() = LocalSettingsModuleColors.current.settingsTrialHighlight

val SettingsDivider: Color
    @Composable get() = LocalSettingsModuleColors.current.settingsDivider

/**
 * A new brush is built on every read. Offset.Infinite as the end makes the gradient run from the
 * top-left to the bottom-right corner of whatever area it fills.
 */
val SettingsCardBrush: Brush
    @Composable get() = Brush.linearGradient(
        colors = listOf(SettingsCardGradientStart, SettingsCardGradientEnd),
        start = Offset.Zero,
        end = Offset.Infinite,
    )

/**
 * These are plain constants outside the theme, so they stay the same whatever
 * LocalSettingsModuleColors provides.
 */
val DangerRed = Color(0xFFE5484D)
val DeleteAccountColor = Color(0xFF89898C)
val PurchaseButtonBlue = Color(0xFF8859A5)
/**
 * Holds the same value as PurchaseButtonBlue but is a separate constant, so changing one leaves
 * the other as it is.
 */
val GradientPurple = Color(0xFF8859A5)
val AllInOneProGradientStart = Color(0xFF4807A8)
val AllInOneProGradientEnd = Color(0xFFC6325D)
val AllInOneProViewText = Color(0xFF0A84FF)
