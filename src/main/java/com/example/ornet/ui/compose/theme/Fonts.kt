/*
 * Declares the theme's font families and the base text style that phoneTextStyle uses by default.
 * sfProDisplay maps five weights to bundled font files, and the heavy file is registered as
 * FontWeight.Black.
 */
package com.example.ornet.ui.compose.theme

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.example.ornet.R

val sfProDisplay = FontFamily(
    Font(R.font.sf_pro_display_regular, FontWeight.Normal),
    Font(R.font.sf_pro_display_medium, FontWeight.Medium),
    Font(R.font.sf_pro_display_semi_bold, FontWeight.SemiBold),
    Font(R.font.sf_pro_display_bold, FontWeight.Bold),
    Font(R.font.sf_pro_display_heavy, FontWeight.Black),
)

val sfUiDisplay = ui.theme.SfUiDisplay

/**
 * Font padding stays on, as in a TextView, so text measured here lines up with XML-laid-out text.
 */
val xmlTextStyle = TextStyle(
    platformStyle = PlatformTextStyle(includeFontPadding = true),
)
