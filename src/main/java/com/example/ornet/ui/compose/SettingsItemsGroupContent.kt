/*
 * Stacks a group's items in a top-aligned column, with a divider above and below only when the
 * matching flag is set. The function extends AnimatedVisibilityScope, so it can only be called
 * from within animated-visibility content.
 */
package com.example.ornet.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
internal fun AnimatedVisibilityScope.SettingsItemsGroupContent(
  showTopDivider: Boolean,
  group: SettingsItem.Group,
  showBottomDivider: Boolean
) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    if (showTopDivider) {
      SettingsRowDivider()
    }
    SettingsItems(items = group.items)
    if (showBottomDivider) {
      SettingsRowDivider()
    }
  }
}
