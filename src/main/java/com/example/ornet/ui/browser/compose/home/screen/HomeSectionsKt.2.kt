@file:JvmName("HomeSectionsKt")

package com.example.ornet.ui.browser.compose.home.screen

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipAnchorPosition
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R
import com.example.ornet.ui.browser.compose.home.state.HomeSiteUi
import com.example.ornet.ui.compose.theme.dimen

val SITE_TILE_INSET = 4.dp

@Composable
fun FrequentSitesGrid(
  sites: List<HomeSiteUi>,
  onOpenSite: (HomeSiteUi) -> Unit,
  onOpenSiteInNewTab: (HomeSiteUi) -> Unit,
  onToggleEditMode: () -> Unit,
  onRemoveSite: ((HomeSiteUi) -> Unit)? = null,
  maxWidth: Dp,
  columns: Int,
  columnsOverride: Int? = null,
  modifier: Modifier
) {
  val horizontalScreenPadding = dimen(R.dimen.size_large)
  val tileWidth = dimen(R.dimen.home_site_grid_item_width)
  // Reassigned below when rows are stretched.
  var gridSpacing = dimen(R.dimen.size_small)

  // Number of tiles that fit in one row inside the horizontal screen padding
  val computedColumns = ((maxWidth - horizontalScreenPadding * 2f + gridSpacing) / (tileWidth + gridSpacing)).toInt().coerceAtLeast(1)

  // When a limit is given, show at least one full row
  val visibleSites = if (columnsOverride != null) sites.take(Math.max(computedColumns, columnsOverride)) else sites

  // Tiles per row used for the fixed row width, never more than fit on screen
  val targetRowWidth = Math.min(Math.max(visibleSites.size, columns), computedColumns)

  // n tiles plus n - 1 gaps, e.g. 4 tiles of 64dp with 8dp gaps give 280dp. With zero tiles the
  // gap count is held at 0 rather than -1.
  val rowWidth = targetRowWidth * tileWidth + (targetRowWidth - 1).coerceAtLeast(0) * gridSpacing

  val configuration = LocalConfiguration.current
  val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

  // Phones are below 600dp smallest width
  val isTablet = configuration.smallestScreenWidthDp >= 600
  // On phones in portrait, rows span the full width and the spacing is stretched between tiles
  val stretchRows = computedColumns > 1 && isPortrait && !isTablet

  val endPadding: Dp
  if (stretchRows) {
    // Matches the start padding, which is also reduced by the tile inset, so both edges line up.
    endPadding = horizontalScreenPadding - SITE_TILE_INSET
    // Only reached when computedColumns is above 1, so the divisor is never zero. With a 400dp
    // width, 12dp end padding, 64dp tiles and 5 columns, the gap is (400 - 24 - 320) / 4 = 14dp.
    gridSpacing = (maxWidth - 2f * endPadding - computedColumns * tileWidth) / (computedColumns - 1)
  } else {
    endPadding = horizontalScreenPadding
  }

  val rowTopPadding = dimen(R.dimen.size_extra_small)
  val bottomSpace = dimen(R.dimen.size_medium)

  Column(
    modifier = modifier
      .fillMaxWidth()
      .padding(vertical = 8.dp)
      .padding(start = horizontalScreenPadding - SITE_TILE_INSET, top = dimen(R.dimen.size_small), end = endPadding),
    horizontalAlignment = Alignment.Start
  ) {
    // A single slot means at most one tile shows its tooltip. Tiles are matched to it with ==.
    var tooltipSite by remember { mutableStateOf<HomeSiteUi?>(null) }

    // Rows are split by computedColumns, not targetRowWidth, so the last row may be shorter. The
    // list is split again when either key changes.
    val chunkedList = remember(visibleSites, computedColumns) { visibleSites.chunked(computedColumns) }

    chunkedList.forEach { rowSites ->
      Row(
        modifier = Modifier
          .then(if (stretchRows) Modifier.fillMaxWidth() else Modifier.width(rowWidth))
          .padding(top = rowTopPadding, bottom = bottomSpace),
        horizontalArrangement = Arrangement.spacedBy(gridSpacing),
        verticalAlignment = Alignment.Top
      ) {
        rowSites.forEach { site ->
          Box(
            modifier = Modifier.width(tileWidth),
            contentAlignment = Alignment.TopCenter
          ) {
            FrequentSiteTile(
              site,
              {
                onToggleEditMode()
                onOpenSite(site)
              },
              {
                // With a remove callback this opens the tooltip for this tile. Without one it
                // opens the site in a new tab instead.
                if (onRemoveSite != null) tooltipSite = site else onOpenSiteInNewTab(site)
              },
              tooltipSite == site,
              {
                onRemoveSite?.invoke(site)
                // Cleared after removal so no tooltip stays on a site that is gone.
                tooltipSite = null
              },
              { tooltipSite = null }
            )
          }
        }
      }
    }
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HideTooltip(
  visible: Boolean,
  onRemove: () -> Unit,
  onDismissRequest: () -> Unit,
  modifier: Modifier,
  anchor: @Composable () -> Unit
) {
  // Persistent, so the tooltip stays open until dismissed instead of timing out.
  val tooltipState = rememberTooltipState(isPersistent = true)

  // Runs again only when visible changes, so the flag alone drives show and dismiss.
  LaunchedEffect(visible) {
    if (visible) {
      tooltipState.show()
    } else {
      tooltipState.dismiss()
    }
  }

  // User input is off, so touching the anchor never opens or closes the tooltip. Only visible
  // does.
  TooltipBox(
    positionProvider = TooltipDefaults.rememberTooltipPositionProvider(TooltipAnchorPosition.Above),
    tooltip = {
      Box(
        modifier = modifier
          .clip(RoundedCornerShape(dimen(R.dimen.size_small)))
          .background(color = Color(0xFF171717))
          .clickable { onRemove() }
          .padding(horizontal = dimen(R.dimen.size_medium), vertical = dimen(R.dimen.size_small)),
        contentAlignment = Alignment.Center
      ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
          Icon(
            painter = painterResource(R.drawable.ic_settingbooks_trash),
            contentDescription = null,
            tint = Color.White
          )
          Text(
            text = stringResource(com.example.ornet.presentation.browser.R.string.remove_tile_from_home),
            color = Color.White,
            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold)
          )
        }
      }
    },
    state = tooltipState,
    onDismissRequest = onDismissRequest,
    enableUserInput = false,
    content = anchor
  )
}
