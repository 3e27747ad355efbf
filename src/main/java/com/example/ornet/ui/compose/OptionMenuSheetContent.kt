/*
 * Renders a list of option actions by handing it unchanged to OptionMenuSheet.
 */
package com.example.ornet.ui.compose

import androidx.compose.runtime.Composable

@Composable
internal fun OptionMenuSheetContent(
  options: List<OptionSheetAction>
) {
  OptionMenuSheet(actions = options)
}
