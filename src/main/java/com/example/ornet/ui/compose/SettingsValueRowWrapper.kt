/*
 * Passes a value row's label, hint, click handler, modifier, value colour, value text, loading
 * flag and enabled flag unchanged and in order to SettingsValueRow.
 */
package com.example.ornet.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun SettingsValueRowWrapper(
  text: String,
  hint: String,
  onClick: () -> Unit,
  modifier: Modifier,
  valueColor: Color,
  value: String,
  loading: Boolean,
  enabled: Boolean
) {
  SettingsValueRow(
    text,
    hint,
    onClick,
    modifier,
    valueColor,
    value,
    loading,
    enabled
  )
}
