/*
 * Helpers for the browser home screen. They page and preload news from a LazyListState's scroll
 * position, lay out a grid of frequent sites with a tooltip for removing one, draw shimmer
 * placeholders, widen content past its parent's padding and load Glide bitmaps into
 * decodedImageCache. The *ImagePx composables work out pixel sizes for each news layout.
 * preloadNewsImages passes those sizes to Glide and uses newsCardIsPrimary to pick one per card,
 * the same test the list item and content-type lambdas use. glideBitmap stores each decoded image
 * in decodedImageCache, and trimHomeDecodedImages empties it.
 */
package com.example.ornet.ui.browser.compose.home.screen

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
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
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import androidx.compose.ui.unit.times
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeSiteUi
import com.example.ornet.ui.browser.compose.home.state.HomeUiState
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.sellalin.settingmodule.R
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible

/**
 * Suspends until the list is scrolled near its end, then asks once for more news; the caller must
 * start it again for the next page. With no news it returns at once without loading. For example,
 * with 20 items and index 15 as the last visible item, remaining is 20 - 1 - 15 = 4, which passes
 * the filter.
 */
internal suspend fun LazyListState.loadMoreWhenNearEnd(state: HomeUiState, actions: HomeActions) {
    if (state.news.isEmpty()) return
    snapshotFlow {
        val info = layoutInfo
        val last = info.visibleItemsInfo.lastOrNull()
        val remaining = info.totalItemsCount - 1 - (last?.index ?: 0)
        // None left counts only with the current last card on screen (cards are keyed by index),
        // not in a layout made before these cards arrived.
        if (remaining == 0 && last?.key != state.news.lastIndex) -1 else remaining
    }
        // Trigger once only a few items remain below the viewport.
        .filter { remaining -> remaining in 0..6 }
        .first()
    // Reached only after first() has seen a match, so each call of this function loads at most one
    // page.
    actions.onLoadMoreNews()
}

/**
 * Runs until cancelled. Each time the last visible key changes, it warms Glide with the next four
 * news images at the size of the layout each card will use.
 */
internal suspend fun LazyListState.preloadNewsImages(
    newsIndexByKey: Map<Any, Int>,
    state: HomeUiState,
    newsRows: Boolean,
    rowPx: IntSize,
    primaryPx: IntSize,
    thumbPx: IntSize,
    appContext: Context,
) {
    snapshotFlow {
        layoutInfo.visibleItemsInfo.lastOrNull()?.key
    }
        .collect { key ->
            val i = newsIndexByKey[key] ?: return@collect
            // Clamped so the range never runs past the list. For example, i = 10 with lastIndex 12
            // preloads cards 11 and 12 only.
            val end = (i + 4).coerceAtMost(state.news.lastIndex)
            for (j in (i + 1)..end) {
                // Picks the same layout that IndexedItemLambda will draw, so the preloaded size
                // matches the later request.
                val px = when {
                    newsRows -> rowPx
                    newsCardIsPrimary(j) -> primaryPx
                    else -> thumbPx
                }
                newsBitmapRequest(appContext, state.news[j].imageUrl)
                    .preload(px.width, px.height)
            }
        }
}

val SITE_TILE_INSET = 4.dp

/**
 * Lays the sites out in rows of as many fixed-width tiles as fit. On portrait phones the rows
 * stretch to full width and the gaps widen.
 */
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
  var gridSpacing = dimen(R.dimen.size_small)

  // Number of tiles that fit in one row inside the horizontal screen padding
  val computedColumns = ((maxWidth - horizontalScreenPadding * 2f + gridSpacing) / (tileWidth + gridSpacing)).toInt().coerceAtLeast(1)

  // When a limit is given, show at least one full row
  val visibleSites = if (columnsOverride != null) sites.take(Math.max(computedColumns, columnsOverride)) else sites

  // Tiles per row used for the fixed row width, never more than fit on screen
  val targetRowWidth = Math.min(Math.max(visibleSites.size, columns), computedColumns)

  // n tiles plus n - 1 gaps, for example 4 × 64 + 3 × 8 = 280dp. It uses the spacing from before
  // any stretching.
  val rowWidth = targetRowWidth * tileWidth + (targetRowWidth - 1).coerceAtLeast(0) * gridSpacing

  val configuration = LocalConfiguration.current
  val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

  // Phones are below 600dp smallest width
  val isTablet = configuration.smallestScreenWidthDp >= 600
  // On phones in portrait, rows span the full width and the spacing is stretched between tiles
  val stretchRows = computedColumns > 1 && isPortrait && !isTablet

  val endPadding: Dp
  // The computedColumns > 1 check in stretchRows keeps the division below from dividing by zero.
  if (stretchRows) {
    endPadding = horizontalScreenPadding - SITE_TILE_INSET
    // Spreads the leftover width over the gaps. For example, (360 - 2 × 12 - 4 × 64) / 3 =
    // 26.67dp.
    gridSpacing = (maxWidth - 2f * endPadding - computedColumns * tileWidth) / (computedColumns - 1)
  } else {
    // Start padding is always horizontalScreenPadding minus the inset; in the stretched case the
    // end padding matches it, so the row sits centred.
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
    // At most one site shows the remove tooltip at a time; null means none does.
    var tooltipSite by remember { mutableStateOf<HomeSiteUi?>(null) }

    // The last row may hold fewer than computedColumns tiles.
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
                // Without a remove callback this action opens the site in a new tab instead of
                // showing the tooltip.
                if (onRemoveSite != null) tooltipSite = site else onOpenSiteInNewTab(site)
              },
              tooltipSite == site,
              {
                // Clears the tooltip after removal so it does not stay on for another site.
                onRemoveSite?.invoke(site)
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

/**
 * Shows a persistent tooltip above the anchor while visible is true. Tapping the tooltip calls
 * onRemove.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HideTooltip(
  visible: Boolean,
  onRemove: () -> Unit,
  onDismissRequest: () -> Unit,
  modifier: Modifier,
  anchor: @Composable () -> Unit
) {
  val tooltipState = rememberTooltipState(isPersistent = true)

  // show() and dismiss() suspend, so they run in an effect keyed on visible and restart whenever
  // it flips.
  LaunchedEffect(visible) {
    if (visible) {
      tooltipState.show()
    } else {
      tooltipState.dismiss()
    }
  }

  // enableUserInput = false stops gestures on the anchor from opening or closing the tooltip
  // itself, so visible alone controls it.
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
            text = stringResource(com.example.ornet.R.string.remove_tile_from_home),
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

/**
 * Fills the box with the card background at an alpha taken from progress.
 */
@Composable
internal fun ShimmerBlock(
    progress: State<Float>,
    modifier: Modifier,
    content: @Composable BoxScope.() -> Unit = {},
) {
    val bg = OrNetUi.cardBackground
    Box(
        modifier = modifier.drawWithCache {
            // progress is read while drawing, not during composition, so an animated value redraws
            // the box without recomposing it.
            val alpha = progress.value
            onDrawBehind {
                drawRect(bg.copy(alpha = alpha))
            }
        },
        content = content,
    )
}

@Composable
internal fun ShimmerTextLine(
    progress: State<Float>,
    style: TextStyle,
    modifier: Modifier,
) {
    ShimmerBlock(
        progress = progress,
        modifier = modifier,
    ) {
        // An empty, transparent one-line Text gives the block the height of one line in style.
        Text(
            text = "",
            style = style,
            color = Color.Transparent,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

// Widens the content by start + end and shifts it left by start, so it reaches past the parent's padding.
internal fun Modifier.bleedHorizontally(start: Dp, end: Dp): Modifier = layout { measurable, constraints ->
    val startPx = start.roundToPx()
    val endPx = end.roundToPx()
    val extra = startPx + endPx
    // Offsetting the constraints raises both min and max width by extra, so the child is measured
    // wider. For example, 16dp per side at density 2 adds 64px.
    val placeable = measurable.measure(constraints.offset(horizontal = extra))
    // Reports the original width to the parent so siblings are not pushed. Drawing from -startPx
    // then spills the extra onto both sides.
    layout((placeable.width - extra).coerceAtLeast(0), placeable.height) {
        placeable.place(-startPx, 0)
    }
}

/**
 * RGB_565 uses two bytes per pixel instead of four, and AT_MOST never decodes larger than the
 * requested size.
 */
private fun newsBitmapRequest(context: Context, url: String): RequestBuilder<Bitmap> =
    Glide.with(context)
        .asBitmap()
        .load(url)
        .format(DecodeFormat.PREFER_RGB_565)
        .downsample(DownsampleStrategy.AT_MOST)

// The first two of every four news cards use the primary layout.
internal fun newsCardIsPrimary(index: Int): Boolean = index % 4 < 2

/**
 * Loads url at size through Glide on the IO dispatcher and stores the result in decodedImageCache
 * under cacheKey. It returns null if the load fails, which includes a cache miss when
 * onlyRetrieveFromCache is set.
 */
internal suspend fun Context.glideBitmap(
    url: String,
    size: IntSize,
    cacheKey: String,
    onlyRetrieveFromCache: Boolean,
): ImageBitmap? {
    val w = size.width
    val h = size.height
    val futureTarget = Glide.with(this)
        .asBitmap()
        .load(url)
        .format(DecodeFormat.PREFER_RGB_565)
        .downsample(DownsampleStrategy.AT_MOST)
        .onlyRetrieveFromCache(onlyRetrieveFromCache)
        .submit(w, h)
    return try {
        // runInterruptible lets coroutine cancellation interrupt the blocking get() on the Glide
        // future.
        val bitmap = runInterruptible(Dispatchers.IO) {
            futureTarget.get()
        }
        bitmap.asImageBitmap().also { decoded ->
            decodedImageCache.put(cacheKey, decoded)
        }
    } catch (e: CancellationException) {
        // Cancels the Glide request as well, then rethrows so the coroutine's cancellation still
        // goes up to its parent.
        futureTarget.cancel(true)
        throw e
    } catch (_: Exception) {
        null
    }
}

@Composable
fun newsTitleStyle(): TextStyle = phoneTextStyle(R.dimen.body_medium_text_size)

@Composable
fun newsDescriptionStyle(): TextStyle = phoneTextStyle(R.dimen.body_small_text_size)

@Composable
fun newsSourceStyle(): TextStyle = phoneTextStyle(R.dimen.label_small_text_size)

@Composable
fun primaryNewsImagePx(): IntSize {
    val windowSize = LocalWindowInfo.current.containerSize
    val density = LocalDensity.current
    val imageHeight = dimen(R.dimen.size_panel_small)
    val contentMax = dimen(R.dimen.home_content_max_width)
    return remember(windowSize, density, imageHeight, contentMax) {
        val hostMax = min(windowSize.width, with(density) { contentMax.roundToPx() })
        val padding = with(density) { 36.dp.roundToPx() }
        val targetWidth = hostMax - padding
        val targetHeight = max(with(density) { imageHeight.roundToPx() }, targetWidth / 2)
        IntSize(targetWidth, targetHeight)
    }
}

@Composable
fun rowNewsImagePx(): IntSize {
    val density = LocalDensity.current
    val imageWidth = dimen(R.dimen.size_block_medium_increased)
    val imageHeight = dimen(R.dimen.size_block_small_increased)
    return remember(density, imageWidth, imageHeight) {
        IntSize(
            width = with(density) { imageWidth.roundToPx() },
            height = with(density) { imageHeight.roundToPx() },
        )
    }
}

@Composable
fun thumbNewsImagePx(): IntSize {
    val density = LocalDensity.current
    val imageSize = dimen(R.dimen.size_block_medium)
    return remember(density, imageSize) {
        val px = with(density) { imageSize.roundToPx() }
        IntSize(px, px)
    }
}

// Counts the list items placed above the news header.
fun newsHeaderIndex(state: HomeUiState): Int {
    // Frequent and recommended sites each add two list items. For example, private mode with
    // favourites and frequent sites gives 1 + 1 + 2 = 4.
    var index = 0
    if (state.privateMode) index++
    if (state.favouriteSites.isNotEmpty()) index++
    if (state.frequentSites.isNotEmpty()) index += 2
    if (state.recommendedSites.isNotEmpty()) index += 2
    return index
}

fun trimHomeDecodedImages() {
    decodedImageCache.evictAll()
}

/**
 * Starts one child coroutine per favicon and returns only after all of them finish. Each is loaded
 * at 128×128 px and stored under its URL. A failed load gives null inside glideBitmap and does not
 * cancel the others.
 */
suspend fun Context.preloadHomeFavicons(
    favicons: List<String>,
) {
    val size = IntSize(128, 128)
    coroutineScope {
        favicons.forEach { url ->
            launch {
                this@preloadHomeFavicons.glideBitmap(url, size, url, false)
            }
        }
    }
}
