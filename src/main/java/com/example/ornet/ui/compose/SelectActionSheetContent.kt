/*
 * Renders a list of select-action options by passing them unchanged to SelectActionSheet.
 */
package com.example.ornet.ui.compose

import androidx.compose.runtime.Composable

@Composable
internal fun SelectActionSheetContent(
  options: List<SettingsSelectActionSheetOption>
) {
  SelectActionSheet(actions = options)
}
