/*
 * Forwards its arguments by position to SettingsSwitchRow, with TextUnit.Unspecified filling the
 * title-size slot.
 */
package com.example.ornet.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

@Composable
internal fun SettingsSwitchRowWrapper(
  text: String,
  checked: Boolean,
  onCheckedChange: (Boolean) -> Unit,
  modifier: Modifier,
  enabled: Boolean,
  switchModifier: Modifier,
  labelColor: Color,
  labelPadding: Dp,
  switchColor: Color,
  switchPadding: Dp
) {
  // The arguments are positional and several share a type, such as the two Modifiers and the two
  // Dp paddings. Reordering either signature would silently swap values.
  SettingsSwitchRow(
    text,
    checked,
    onCheckedChange,
    modifier,
    enabled,
    switchModifier,
    labelColor,
    labelPadding,
    // SettingsSwitchRow takes no switch colour: the title keeps its default size instead.
    TextUnit.Unspecified,
    switchPadding
  )
}
