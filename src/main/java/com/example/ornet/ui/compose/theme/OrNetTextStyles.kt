package com.example.ornet.ui.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app's text styles, coloured from the current [OrNetTheme]. Every style keeps the font
 * padding a TextView adds, so text lines up with the XML layouts.
 */
object OrNetTextStyles {

    private val base = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true))

    /** Large bold screen title. */
    val title: TextStyle
        @Composable @ReadOnlyComposable get() =
            base.copy(fontSize = 22.sp, fontWeight = FontWeight.Bold, color = OrNetTheme.colors.textHeading)

    /** Title of a screen's top bar. */
    val header: TextStyle
        @Composable @ReadOnlyComposable get() =
            base.copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, color = OrNetTheme.colors.textHeading)

    /** Section heading inside a screen. */
    val subHeader: TextStyle
        @Composable @ReadOnlyComposable get() =
            base.copy(fontSize = 13.sp, fontWeight = FontWeight.Medium, color = OrNetTheme.colors.smallHeading)

    /** Title of a settings or list row. */
    val rowTitle: TextStyle
        @Composable @ReadOnlyComposable get() = base.copy(fontSize = 16.sp, color = OrNetTheme.colors.textHeading)

    /** Value shown at the end of a row. */
    val rowValue: TextStyle
        @Composable @ReadOnlyComposable get() = base.copy(fontSize = 14.sp, color = OrNetTheme.colors.rowValue)

    /** Explanatory body text, with a title-sized line height. */
    val description: TextStyle
        @Composable @ReadOnlyComposable get() =
            base.copy(fontSize = 14.sp, lineHeight = 18.sp, color = OrNetTheme.colors.textHint)

    /** Small caption or badge text. */
    val label: TextStyle
        @Composable @ReadOnlyComposable get() =
            base.copy(fontSize = 12.sp, fontWeight = FontWeight.Medium, color = OrNetTheme.colors.textHint)
}
