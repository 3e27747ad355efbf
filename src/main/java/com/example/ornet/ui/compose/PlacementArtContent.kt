/*
 * Shows two placement choices, search bar at top and at bottom, side by side in one selectable
 * group. Both are sized from the surrounding BoxWithConstraints limits. The invert flag marks
 * which choice is current: the top choice gets !invert and the bottom gets invert, so exactly one
 * receives true. Tapping a choice reports false for top and true for bottom through onSelect.
 */
package com.example.ornet.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.ornet.R
import com.example.ornet.ui.onboarding.compose.screen.PlacementOption

@Composable
internal fun BoxWithConstraintsScope.PlacementArtContent(
  invert: Boolean,
  onSelect: (Boolean) -> Unit,
  emphasize: Boolean
) {
  val spacing = 12.dp

  // Capped by the height, by the width left beside the gaps and by a fixed maximum.
  val computedMax = minOf(
    maxHeight * 0.60f,
    ((maxWidth - spacing * 3) / 2 - 24.dp) * 2f,
    280.dp,
  )

  // Both options get the same computedMax. For example, with maxWidth 360dp and maxHeight 600dp
  // the three caps are 360dp, ((360 - 36) / 2 - 24) * 2 = 276dp and 280dp, so each option gets
  // 276dp.
  Row(
    modifier = Modifier
      .selectableGroup(),
    horizontalArrangement = Arrangement.spacedBy(spacing),
    verticalAlignment = Alignment.Top
  ) {
    PlacementOption(
      stringResource(R.string.search_bar_top),
      false,
      !invert,
      emphasize,
      0,
      computedMax,
      { onSelect(false) },
      Modifier.testTag("home_settings_search_bar_top")
    )
    PlacementOption(
      stringResource(R.string.search_bar_bottom),
      true,
      invert,
      emphasize,
      1,
      computedMax,
      { onSelect(true) },
      Modifier.testTag("home_settings_search_bar_bottom")
    )
  }
}
