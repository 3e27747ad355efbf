/*
 * Passes a tick row's text, checked state, click handler, modifiers, enabled flag and colour
 * straight through to SettingsTickRow, in the same positional order.
 */
package com.example.ornet.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun SettingsTickRowWrapper(
  text: String,
  checked: Boolean,
  onClick: () -> Unit,
  modifier: Modifier,
  enabled: Boolean,
  color: Color,
  iconModifier: Modifier
) {
  SettingsTickRow(
    text,
    checked,
    onClick,
    modifier,
    enabled,
    color,
    iconModifier
  )
}
