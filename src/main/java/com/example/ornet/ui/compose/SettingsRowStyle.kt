/*
 * Bundles a settings row's text sizes, description color, paddings and value text style into one
 * immutable value, each field defaulting to a Compose Unspecified sentinel or TextStyle.Default.
 */
package com.example.ornet.ui.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * As a data class, copy changes single fields, e.g. copy(horizontalPadding = 16.dp) leaves every
 * other field at its default.
 */
data class SettingsRowStyle(
    val titleTextSize: TextUnit = TextUnit.Unspecified,
    val valueTextSize: TextUnit = TextUnit.Unspecified,
    val descriptionTextSize: TextUnit = TextUnit.Unspecified,
    val descriptionLineHeight: TextUnit = TextUnit.Unspecified,
    val descriptionColor: Color = Color.Unspecified,
    val horizontalPadding: Dp = Dp.Unspecified,
    val valueEndMargin: Dp = Dp.Unspecified,
    val valueTextStyle: TextStyle = TextStyle.Default
)

/** The style LocalSettingsRowStyle gives when no screen provides one. */
fun settingsRowStyleDefault(): SettingsRowStyle = SettingsRowStyle()
