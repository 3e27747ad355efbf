/*
 * Renders a list of settings items by handing it unchanged to SettingsItems.
 */
package com.example.ornet.ui.compose

import androidx.compose.runtime.Composable

@Composable
internal fun SettingsItemsContent(
  items: List<SettingsItem>,
) {
  SettingsItems(items = items)
}
