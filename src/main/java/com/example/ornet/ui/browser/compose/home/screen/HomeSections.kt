/*
 * Draws the browser home screen's pieces: frequent and recommended site tiles, news cards, rows
 * and their shimmer placeholders, category chips and the search overlay. Site icons and news
 * images share decodedImageCache, a process-wide LRU. Favicons are keyed by URL alone, news images
 * by pixel size plus URL. A composable that finds its entry at first composition shows it at full
 * opacity, while one that loads later fades in. HomeContent centres a LazyColumn within the window
 * insets and a maximum width, and hands its items to HomeContentScope. The chips reach past that
 * centring padding through a layout modifier, and the shimmers draw nothing while LocalHomeVisible
 * is false.
 */
package com.example.ornet.ui.browser.compose.home.screen

import android.content.Context
import android.content.res.Configuration
import android.util.LruCache
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import com.example.ornet.R as AppR
import com.example.ornet.R.drawable
import com.example.ornet.R.string
import com.example.ornet.common.constants.Constants
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeSiteUi
import com.example.ornet.ui.browser.compose.home.state.HomeUiState
import com.example.ornet.ui.browser.compose.home.state.NewsCardUi
import com.example.ornet.ui.browser.compose.home.state.SearchRowUi
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.borderlessLayout
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextSize
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.compose.theme.xmlTextStyle
import com.sellalin.settingmodule.R
import com.sellalin.settingmodule.R as SettingModuleR
import com.sellalin.settingmodule.R as SettingsR
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import ui.components.RowArrow

/**
 * Builds favicon URLs from the non-blank addresses, drops duplicates and any URL already in
 * decodedImageCache, then starts one glideBitmap call per remaining URL in parallel. Because the
 * calls run inside coroutineScope, the function returns only after all of them finish, and a
 * failure in one cancels the others. Null results are dropped, so the list can be shorter than the
 * input. For example, addresses "a", "", "a", "b" with "b" already cached lead to a single load,
 * for "a".
 */
suspend fun preloadHomeFavicons(
    addresses: List<String>,
    context: Context,
    size: IntSize
): List<ImageBitmap> = coroutineScope {
    // Blank addresses are removed before the prefix is added, because a URL made only of the
    // prefix is not blank and would pass later filters. The prefixed string is the same one
    // Favicon looks up, so a host already cached here is skipped.
    addresses
        .filter { it.isNotBlank() }
        .map { Constants.WEB_IMAGE_LOAD_URL + it }
        .distinct()
        .filter { decodedImageCache.get(it) == null }
        .map { url ->
            async { context.glideBitmap(url, size, url, false) }
        }
        .awaitAll()
        .filterNotNull()
}

/** Text sizes (dimen ids) of the frequent-site tiles: the letter shown until the favicon loads, and the name. */
internal object HomeStyles {
    val frequentIconText = R.dimen.headline_small_text_size
    val frequentName = R.dimen.label_small_text_size
}

/**
 * HomeContent sets showNewsRows when the window width in dp reaches this value: a 600dp window
 * qualifies and a 599dp one does not.
 */
internal val NEWS_ROWS_MIN_WINDOW = 600.dp
private val PLAIN_TOOLTIP_HORIZONTAL_PADDING = 8.dp
private val PLAIN_TOOLTIP_VERTICAL_PADDING = 4.dp

/**
 * File-level, so every NewsImage shares one cache and entries outlive any single composition.
 */
// Decoded favicons, sized in bytes and capped at an eighth of the heap or 64 MiB.
internal val decodedImageCache = object : LruCache<String, ImageBitmap>(
    (Runtime.getRuntime().maxMemory() / 8L).coerceAtMost(64L * 1024 * 1024).toInt(),
) {
    // Charges four bytes per pixel, so a 64×64 favicon costs 16,384 and a 1080×608 news image
    // about 2.6 MB. A 256 MiB heap gives a 32 MiB budget, while a 1 GiB heap is held at the 64 MiB
    // ceiling.
    override fun sizeOf(key: String, value: ImageBitmap): Int = value.width * value.height * 4
}

/**
 * Shows a site's cached or loaded favicon, or the label text while no bitmap exists. The bitmap
 * starts as the cache entry for the host's URL and changes only through the produceState producer,
 * which calls loadFaviconBitmap. Icons found in the cache at first composition appear at once, and
 * icons that arrive later fade in.
 */
@Composable
internal fun Favicon(
    host: String,
    label: String,
    styleIndex: Int,
    modifier: Modifier,
) {
    val context = LocalContext.current.applicationContext
    // Remembered per host, so the URL string and the cache lookup below are recomputed only when
    // the host changes.
    val imageUrl = remember(host) { Constants.WEB_IMAGE_LOAD_URL + host }
    // Read once per URL. It is the bitmap shown on the first frame, and it decides below whether
    // the image fades in.
    val cachedBitmap = remember(imageUrl) { decodedImageCache.get(imageUrl) }
    // produceState remembers its state without keys, so on its own it would keep showing the
    // previous host's bitmap after the URL changes. Wrapping it in key(imageUrl) discards that
    // state, so a new URL starts from its own cache entry or from null.
    val bitmap = key(imageUrl) {
        produceState(initialValue = cachedBitmap, key1 = imageUrl) {
            loadFaviconBitmap(context, host, imageUrl)
        }.value
    }
    if (bitmap != null) {
        // Starts at 1 for a cache hit, so no fade runs, and at 0 for a bitmap that arrived later.
        // Keying it on the URL gives each host its own animation.
        val alpha = remember(imageUrl) {
            Animatable(initialValue = if (cachedBitmap != null) 1f else 0f)
        }
        // Keyed on the Animatable instance, so this runs once per URL. The check skips animating a
        // value that is already fully opaque.
        LaunchedEffect(alpha) {
            if (alpha.value < 1f) {
                alpha.animateTo(targetValue = 1f)
            }
        }
        // The lambda form of graphicsLayer reads alpha while drawing, so each animation frame
        // redraws the layer without recomposing Favicon.
        Image(
            bitmap = bitmap,
            contentDescription = null,
            modifier = modifier.graphicsLayer { this.alpha = alpha.value },
            contentScale = ContentScale.Crop,
        )
    } else {
        // Callers pass the site name's first letter in upper case. An empty name gives an empty
        // label, so the circle stays blank until a bitmap loads.
        Text(
            text = label,
            color = OrNetUi.textColor,
            style = phoneTextStyle(styleIndex),
        )
    }
}

/**
 * A 64dp site tile: a tap calls onActivate and a long press calls onShowHideMenu. Whether the hide
 * menu is shown comes only from the caller's showHideMenu flag, which is passed, together with the
 * dismiss and hide callbacks, to HideTooltip around the tile.
 */
@Composable
internal fun FrequentSiteTile(
    site: HomeSiteUi,
    onActivate: () -> Unit,
    onShowHideMenu: () -> Unit,
    showHideMenu: Boolean,
    onDismissHideMenu: () -> Unit,
    onHideSite: () -> Unit,
) {
    // Remembered so the same interaction source survives recomposition. Passing indication = null
    // means a press draws no ripple on the tile.
    val interactionSource = remember { MutableInteractionSource() }
    // Joins id and address with no separator: id "7" and address "site" give "7site". The result
    // is used only for the hide control's test tag.
    val hideLabel = "${site.id}${site.address}"
    HideTooltip(
        showHideMenu,
        onDismissHideMenu,
        onHideSite,
        Modifier.testTag(HomeScreenTags.hide(hideLabel)),
    ) {
        // The column is as wide as the icon circle, so a long name is cut off with an ellipsis
        // instead of widening the tile.
        Column(
            modifier = Modifier
                .width(64.dp)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = onShowHideMenu,
                    onClick = onActivate,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Clips to a circle before drawing the border and a 12% tint, so the favicon or the
            // fallback letter sits on a tinted disc.
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .border(1.dp, OrNetUi.windowBorder, CircleShape)
                    .background(
                        color = OrNetUi.textColorChanged.copy(alpha = 0.12f),
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Inset by SITE_TILE_INSET and clipped to a circle, so a square favicon shows
                // inside the bordered ring without covering it.
                Favicon(
                    host = site.address,
                    label = site.name.take(1).uppercase(),
                    styleIndex = HomeStyles.frequentIconText,
                    modifier = Modifier.padding(SITE_TILE_INSET).clip(CircleShape),
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The fixed 18dp height and the single line keep every tile the same height, whatever
            // the length of the name.
            Text(
                text = site.name,
                color = OrNetUi.textColor,
                style = phoneTextStyle(HomeStyles.frequentName),
                modifier = Modifier.height(18.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Lays out the home list and starts the effects that load more news and preload news images as the
 * list scrolls.
 */
@Composable
internal fun HomeContent(
    state: HomeUiState,
    actions: HomeActions,
    listState: LazyListState,
    modifier: Modifier = Modifier,
    extraBottomPadding: Dp = 0.dp
) {
    // Keyed on the news count, so loadMoreWhenNearEnd restarts whenever a page arrives and changes
    // the size. While the count stays the same, the running check is left in place.
    LaunchedEffect(listState, state.news.size) {
        listState.loadMoreWhenNearEnd(state, actions)
    }
    // Reserves one control height when news is enabled and two when it is not, plus the extra
    // padding. For example, with a 48dp control and 16dp extra, the result is 64dp with news on
    // and 112dp with it off.
    val bottomPadding = dimen(R.dimen.size_control_large) * (if (state.newsEnabled) 1 else 2) + extraBottomPadding
    val context = LocalContext.current.applicationContext
    val density = LocalDensity.current
    // Converts the window's pixel width to dp. For example, 1080px at density 2.625 gives about
    // 411dp, which is below NEWS_ROWS_MIN_WINDOW.
    val windowDp = with(density) { LocalWindowInfo.current.containerSize.width.toDp() }
    val showNewsRows = windowDp >= NEWS_ROWS_MIN_WINDOW
    // These sizes come from the same functions that NewsRow, PrimaryNewsCard and SecondaryNewsCard
    // pass to NewsImage. Since NewsImage's cache key includes the size, the preload has to use
    // matching sizes.
    val primaryPx = primaryNewsImagePx()
    val thumbPx = thumbNewsImagePx()
    val rowsPx = rowNewsImagePx()
    // Maps each card id to its position in the list, rebuilt only when the news list changes. If
    // two cards share an id, associate keeps the later position.
    val newsIndex = remember(state.news) { state.news.withIndex().associate<IndexedValue<NewsCardUi>, Any, Int> { it.value.id to it.index } }
    // Restarts the preload when the list state, the news list or the choice between rows and cards
    // changes.
    LaunchedEffect(listState, state.news, showNewsRows) {
        listState.preloadNewsImages(newsIndex, state, showNewsRows, rowsPx, primaryPx, thumbPx, context)
    }

    val horizontalInsets = OrNetUi.horizontalInsets.asPaddingValues()
    val layoutDirection = LocalLayoutDirection.current
    val leftInset = horizontalInsets.calculateStartPadding(layoutDirection)
    val rightInset = horizontalInsets.calculateEndPadding(layoutDirection)
    // Centres the content: the insets are subtracted from the window, the width is capped at
    // home_content_max_width, and half of what remains pads each side, never below zero. For
    // example, a 900dp window with 24dp insets and a 600dp cap leaves 852dp, uses 600dp and pads
    // each side by 126dp.
    val availableWidth = windowDp - leftInset - rightInset
    val contentWidth = minOf(availableWidth, dimen(R.dimen.home_content_max_width))
    val horizontalPadding = ((availableWidth - contentWidth) / 2).coerceAtLeast(0.dp)
    // For example, 3 favourites and 5 frequent sites give 5.
    val maxSiteCount = max(state.favouriteSites.size, state.frequentSites.size)
    // The content padding combines the system insets with the centring padding, so every item sits
    // in a centred column unless it uses a bleed. The items are those of HomeContentScope: the
    // grids span the centred width (maxSiteCount keeps the favourite and frequent rows equally
    // wide); the category chips and news rows bleed by the centring padding and the insets.
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(
            start = leftInset + horizontalPadding,
            end = rightInset + horizontalPadding,
            bottom = bottomPadding
        ),
        content = HomeContentScope(
            state,
            actions,
            contentWidth,
            maxSiteCount,
            Modifier,
            horizontalPadding,
            leftInset,
            rightInset,
            showNewsRows,
            horizontalPadding,
        )
    )
}

/**
 * A horizontally scrolling row of category chips. The chip whose position equals selectedIndex is
 * filled and uses the heading colour, and a tap reports that chip's index through onSelect.
 */
@Composable
fun NewsCategoryChips(
    list: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    startBleed: Dp,
    endBleed: Dp,
    start: Dp,
    end: Dp
) {
    val spacing = dimen(R.dimen.size_large)
    val gap = dimen(R.dimen.size_medium)
    val horizontalChip = dimen(R.dimen.size_small)
    val verticalChip = dimen(R.dimen.size_small)
    // Uses the small body size with the large body line height, so the chips are taller than their
    // text alone would make them.
    val chipTextStyle = phoneTextStyle(R.dimen.body_small_text_size, MaterialTheme.typography.labelLarge)
        .copy(lineHeight = phoneTextSize(R.dimen.body_large_text_size))
    val selectedColor = OrNetTheme.colors.textHeadingOnPurple
    val chipActiveColor = OrNetTheme.colors.purplePrimary
    val chipBackgroundColor = OrNetUi.screenBackground
    // The layout step widens the row to cover the list's content padding. The inner start and end
    // padding then adds those widths back inside the scroll area, so at rest the first chip lines
    // up with the content while scrolled chips run to the screen edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            // Lets the row reach past the list's horizontal content padding on both sides.
            .layout { measurable, constraints ->
                val startPx = startBleed.roundToPx()
                val endPx = endBleed.roundToPx()
                // offset widens both the minimum and maximum width by the two bleeds. With a 360px
                // maximum and 20px bleeds, the row is measured at up to 400px.
                val placeable = measurable.measure(constraints.offset(horizontal = startPx + endPx))
                // Reports the width minus both bleeds to the parent and places the row 20px
                // further left. A 400px row therefore spans from -20 to 380 while taking up only
                // 360px in the parent.
                layout(placeable.width - startPx - endPx, placeable.height) {
                    placeable.place(-startPx, 0)
                }
            }
            .padding(vertical = 8.dp)
            .horizontalScroll(rememberScrollState())
            .padding(start = spacing + start, end = spacing + end),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each chip's identity follows its label, so if the list is reordered, each chip's state
        // stays with its text and not with its position.
        list.forEachIndexed { idx, label ->
            key(label) {
                // An index outside the list, such as -1, leaves every chip unselected.
                val selected = idx == selectedIndex
                Text(
                    text = label,
                    modifier = Modifier
                        .padding(end = gap)
                        .clip(CircleShape)
                        .background(if (selected) chipActiveColor else chipBackgroundColor)
                        .clickable { onSelect(idx) }
                        .padding(horizontal = horizontalChip, vertical = verticalChip),
                    color = if (selected) selectedColor else OrNetUi.textColor,
                    style = chipTextStyle,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * A centred globe image with the no-connection message below it, spaced vertically by the
 * extra-extra-large dimen.
 */
@Composable
fun NewsErrorCard() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 0.dp,
                vertical = dimen(SettingsR.dimen.size_extra_extra_large)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(R.drawable.icc_news_error_globe), null
        )
        Text(
            text = stringResource(R.string.no_internet_connection),
            modifier = Modifier

                .padding(
                    top = dimen(SettingsR.dimen.size_medium)
                ),
            style = phoneTextStyle(SettingsR.dimen.body_large_text_size),
            color = OrNetUi.textColor,
        )
    }

}

/**
 * Shows a news image decoded at targetSizePx. The box starts with the card background, then shows
 * either the decoded bitmap, fading in unless it came from the cache, or the placeholder once a
 * load has started.
 */
@Composable
fun NewsImage(
    url: String,
    placeholderRes: Int,
    targetSizePx: IntSize,
    modifier: Modifier,
) {
    // The key includes the pixel size, so one URL decoded at two sizes gets two cache entries. For
    // example, 320×180 gives "320x180:" followed by the URL.
    val cacheKey = remember(url, targetSizePx) {
        "${targetSizePx.width}x${targetSizePx.height}:$url"
    }
    val cached = remember(cacheKey) { decodedImageCache.get(cacheKey) }
    // Stays false until the producer finds no bitmap. During that first frame only the card
    // background shows, with no placeholder flash.
    val show = remember(cacheKey) { mutableStateOf(false) }
    val context = LocalContext.current.applicationContext

    val bitmap by produceState<ImageBitmap?>(
        initialValue = cached,
        key1 = cacheKey
    ) {
        // A value already present, such as a cache hit passed as the initial value, ends the
        // producer with no load and no placeholder.
        if (value != null) return@produceState

        // No decoded bitmap yet, so the placeholder is shown while it loads.
        show.value = true
        loadNewsBitmap(context, url, targetSizePx, cacheKey, show)
    }

    // The background shows through while neither the bitmap nor the placeholder is drawn.
    Box(
        modifier = modifier.background(OrNetUi.cardBackground),
        contentAlignment = Alignment.Center
    ) {
        val imageBitmap = bitmap
        if (imageBitmap != null) {
            // Starts fully opaque for a cache hit and transparent for a bitmap that loaded later.
            // The effect below animates the transparent case to 1.
            val alpha = remember(cacheKey) {
                Animatable(if (cached != null) 1f else 0f)
            }
            LaunchedEffect(alpha) {
                alpha.animateTo(1f)
            }
            Image(
                bitmap = imageBitmap,
                null,
                modifier = Modifier.fillMaxSize().graphicsLayer { this.alpha = alpha.value },
                contentScale = ContentScale.Crop
            )
        } else if (show.value) {
            // Shown only after the producer has flagged a load, and only while the bitmap is still
            // null.
            val painter = painterResource(placeholderRes)
            Image(
                painter,
                null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * The description, at most two lines, followed by the source line. Both get the same small top
 * padding.
 */
@Composable
fun NewsMeta(
    data: NewsCardUi,
) {
    val TopSmall = Modifier.padding(
        top = dimen(SettingsR.dimen.size_small),
    )

    Text(
        text = data.description,
        modifier = TopSmall,
        style = newsDescriptionStyle(),
        color = OrNetTheme.colors.smallHeadingWithOpacity,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
    NewsSource(
        data,
        TopSmall,
    )
}

@Composable
fun NewsPanelTitle(
    value: String,
    widthDp: Dp
) {
    // The width comes from borderlessLayout, with widthDp passed as both of its arguments. The
    // fixed height, with wrapContentHeight centring the text inside it, gives every panel title
    // the same height.
    Text(
        text = value,
        modifier = Modifier
            .fillMaxWidth()
            .layout(
                borderlessLayout(widthDp, widthDp)
            )
            .padding(
                start = dimen(SettingsR.dimen.size_large_increased),
                top = dimen(SettingsR.dimen.size_large),
            )
            .height(dimen(SettingsR.dimen.size_extra_extra_extra_large))
            .wrapContentHeight(Alignment.CenterVertically),
        fontWeight = FontWeight.Bold,
        style = phoneTextStyle(SettingsR.dimen.body_large_text_size),
        color = OrNetUi.textColor,
    )
}

/**
 * Horizontal News Card UI Layout
 *
 * Displays:
 * - Small uniform thumbnail
 * - News Title
 * - News Source
 */
@Composable
internal fun NewsRow(
    ui: NewsCardUi,
    onClick: (NewsCardUi) -> Unit,
    onLongClick: (NewsCardUi) -> Unit,
    modifier: Modifier = Modifier
) {
    // rowPadding is used three times: as each row's side margin, as the gap below each row, and as
    // the space between thumbnail and text. The image size comes from rowNewsImagePx, as in
    // HomeContent's preload.
    val rowPadding = dimen(R.dimen.size_large)

    // Main horizontal container
    Row(
        modifier = modifier
            .fillMaxWidth()

            // Left-right padding around the row
            .padding(horizontal = rowPadding)

            // Spacing between consecutive news cards
            .padding(bottom = rowPadding)

            .combinedClickable(
                interactionSource = null,
                indication = null,
                onLongClick = { onLongClick(ui) },
                onClick = { onClick(ui) }
            )
            .testTag(HomeScreenTags.news(ui.id)),

        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 📰 Small uniform image container
        NewsImage(
            url = ui.imageUrl,
            placeholderRes = AppR.drawable.error_load_img_small,
            targetSizePx = rowNewsImagePx(),
            modifier = Modifier
                .size(
                    width = dimen(R.dimen.size_block_medium_increased),
                    height = dimen(R.dimen.size_block_small_increased)
                )
                .clip(RoundedCornerShape(dimen(R.dimen.size_medium)))
        )

        // 📝 Text section
        Column(
            modifier = Modifier
                .weight(1f)

                // Small spacing between image and text
                .padding(start = rowPadding),

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Two lines at most, so rows stay close to the thumbnail's height.
            Text(
                text = ui.title,
                color = OrNetUi.textColor,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = newsTitleStyle()
            )

            // The smallest spacing separates the title from the domain and age line.
            NewsSource(
                ui,
                modifier = Modifier.padding(top = dimen(R.dimen.size_extra_small))
            )

        }
    }
}

/**
 * A shimmer placeholder mirroring [NewsRow]'s layout: thumbnail + two text lines.
 */
@Composable
internal fun NewsRowShimmer(modifier: Modifier = Modifier) {
    // Renders nothing while the home screen is not visible.
    if (!LocalHomeVisible.current) return
    // These dimens and styles match NewsRow's, so the rows that replace this placeholder take the
    // same space.
    val rowPadding = dimen(R.dimen.size_large)
    val thumbWidth = dimen(R.dimen.size_block_medium_increased)
    val thumbHeight = dimen(R.dimen.size_block_small_increased)
    val lineGap = dimen(R.dimen.size_extra_small)
    val titleStyle = newsTitleStyle()
    val sourceStyle = newsSourceStyle()
    // Goes from 0 to 1 every 1000ms at a constant speed and then restarts. All blocks and lines
    // share this one value, so their sweeps move together.
    val progress = rememberInfiniteTransition(label = "news row shimmer").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing)),
        label = "news row shimmer sweep"
    )
    // Uses the same test tag as NewsShimmer, so one tag finds either placeholder.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("home_news_shimmer"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Two placeholder rows, each a thumbnail block beside a full-width title line and a 120dp
        // source line.
        repeat(2) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = rowPadding)
                    .padding(bottom = rowPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ShimmerBlock(
                    progress,
                    Modifier.size(thumbWidth, thumbHeight)
                )
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = rowPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ShimmerTextLine(
                        progress,
                        titleStyle,
                        Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(lineGap))
                    ShimmerTextLine(
                        progress,
                        sourceStyle,
                        Modifier.width(120.dp)
                    )
                }
            }
        }
    }
}

@Composable
internal fun NewsShimmer() {
    // Returning early also skips creating the infinite transition, so no animation runs while the
    // home screen is hidden.
    if (!LocalHomeVisible.current) return

    // The panel height and block size match PrimaryNewsCard's image and SecondaryNewsCard's
    // thumbnail, and the paddings match theirs, so the placeholder takes the space of one of each
    // card.
    val extraSpace = dimen(R.dimen.size_extra_extra_large)
    val smallSpace = dimen(R.dimen.size_small)
    val panelHeight = dimen(R.dimen.size_panel_small)
    val imageSize = dimen(R.dimen.size_block_medium)
    val titleStyle = newsTitleStyle()
    val descriptionStyle = newsDescriptionStyle()
    val sourceStyle = newsSourceStyle()
    val transition = rememberInfiniteTransition(label = "news shimmer")
    // Runs from 0 to 1 over 1000ms and repeats from the start. Every block and line here reads it.
    val phase = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing)),
        label = "news shimmer sweep",
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("home_news_shimmer"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Stands in for PrimaryNewsCard: a full-width panel, then title, description and source
        // lines.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimen(R.dimen.size_large))
                .padding(bottom = extraSpace),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both the minimum and maximum height are set to the panel height, so the block is
            // exactly that tall, while the width still follows fillMaxWidth.
            ShimmerBlock(
                progress = phase,
                modifier = Modifier
                    .fillMaxWidth()
                    // Measures the block with the panel height.
                    .layout { measurable, constraints ->
                        val heightPx = panelHeight.roundToPx()
                        val placeable = measurable.measure(
                            constraints.copy(minHeight = heightPx, maxHeight = heightPx),
                        )
                        layout(placeable.width, placeable.height) {
                            placeable.placeRelative(0, 0)
                        }
                    },
            )
            Spacer(modifier = Modifier.height(dimen(R.dimen.size_small)))
            ShimmerTextLine(phase, style = titleStyle, modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(smallSpace))
            ShimmerTextLine(phase, style = descriptionStyle, modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(smallSpace))
            ShimmerTextLine(phase, style = sourceStyle, modifier = Modifier.width(120.dp))
        }
        // Stands in for SecondaryNewsCard: the text column takes the remaining width, with a
        // square block at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimen(R.dimen.size_large))
                .padding(bottom = extraSpace),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = dimen(R.dimen.size_medium)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ShimmerTextLine(phase, style = titleStyle, modifier = Modifier.fillMaxWidth())
                Spacer(modifier = Modifier.height(smallSpace))
                ShimmerTextLine(phase, style = descriptionStyle, modifier = Modifier.fillMaxWidth())
                Spacer(modifier = Modifier.height(smallSpace))
                ShimmerTextLine(phase, style = sourceStyle, modifier = Modifier.width(100.dp))
            }
            ShimmerBlock(
                progress = phase,
                modifier = Modifier.size(imageSize),
            )
        }
    }
}

/**
 * Shows the domain in the primary colour followed by " .", then the age of the story after a small
 * gap, both in the news source style.
 */
@Composable
fun NewsSource(
    news: NewsCardUi,
    modifier: Modifier,
) {
    val sourceStyle = newsSourceStyle()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = "${news.domain} .",
            color = OrNetTheme.colors.purplePrimary,
            style = sourceStyle,
        )
        Text(
            text = news.timeAgo,
            modifier = Modifier.padding(start = dimen(R.dimen.size_extra_small)),
            color = OrNetUi.textColor,
            style = sourceStyle,
        )
    }
}

/**
 * A full-width news card: an image of fixed panel height, a two-line bold title and NewsMeta. A
 * tap or long press passes the card to the given callback, with no ripple.
 */
@Composable
fun PrimaryNewsCard(
    news: NewsCardUi,
    onClick: (NewsCardUi) -> Unit,
    onLongClick: (NewsCardUi) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimen(R.dimen.size_large))
            .padding(bottom = dimen(R.dimen.size_extra_extra_large))
            .combinedClickable(
                interactionSource = null,
                indication = null,
                onLongClick = { onLongClick(news) },
                onClick = { onClick(news) },
            )
            .testTag(HomeScreenTags.news(news.id)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The same size function HomeContent passes to its preload, so both ask for images at the
        // same size.
        val imagePx = primaryNewsImagePx()
        val panelHeight = dimen(R.dimen.size_panel_small)
        NewsImage(
            url = news.imageUrl,
            placeholderRes = com.example.ornet.R.drawable.icc_news_error_recctangle,
            targetSizePx = imagePx,
            modifier = Modifier
                .fillMaxWidth()
                // Measures the image with the panel height.
                .layout { measurable, constraints ->
                    val heightPx = panelHeight.roundToPx()
                    // Sets the minimum and maximum height to the panel height, so the image box
                    // has a fixed height whatever the bitmap's proportions. The clip is applied
                    // after this, to the resulting box.
                    val placeable = measurable.measure(
                        constraints.copy(minHeight = heightPx, maxHeight = heightPx),
                    )
                    layout(placeable.width, placeable.height) {
                        placeable.placeRelative(0, 0)
                    }
                }
                .clip(RoundedCornerShape(dimen(R.dimen.size_small))),
        )
        Text(
            text = news.title,
            modifier = Modifier.padding(top = dimen(R.dimen.size_small)),
            color = OrNetUi.textColor,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = newsTitleStyle(),
        )
        NewsMeta(news)
    }
}

/**
 * A card explaining private browsing. In landscape it uses a different description string and the
 * larger body text size.
 */
@Composable
internal fun PrivateModeCard() {
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // The first padding pair lies outside the clip and acts as the card's margin. The padding
    // after the background lies inside the card and insets the text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimen(R.dimen.size_large))
            .padding( top = OrNetUi.sectionSpacing)
            .clip(OrNetUi.cardShape)
            .background(OrNetUi.cardBackground)
            .padding(horizontal = dimen(R.dimen.size_large))
            .padding( bottom = dimen(R.dimen.size_extra_large)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,

    ) {
        Text(
            text = stringResource(string.private_browsing),
            modifier = Modifier
                .padding(top = dimen(R.dimen.size_extra_large)),
            color = OrNetUi.textColor,
            style = phoneTextStyle(R.dimen.headline_small_text_size),

            )
        Text(
            text = stringResource(if (isLandscape) string.private_mode_txt_description_land else  string.private_mode_txt_description_port),
            modifier = Modifier
                .padding(top = dimen(R.dimen.size_small)),
            color = OrNetTheme.colors.directModeText,
            textAlign = TextAlign.Center,
            style = phoneTextStyle(
              if (isLandscape) R.dimen.body_large_text_size else  R.dimen.body_medium_text_size,
                xmlTextStyle.copy(
                    lineHeight = phoneTextSize(R.dimen.title_medium_text_size)
                )
            ),
        )
    }
}

/**
 * One tappable recommended-site row: a rounded icon box with the favicon or initial, the name
 * filling the middle, and an arrow at the end. A divider is drawn along the bottom edge only when
 * showDivider is true.
 */
@Composable
internal fun RecommendedRow(
    site: HomeSiteUi,
    showDivider: Boolean,
    onSiteClick: (HomeSiteUi) -> Unit,
) {
    // The "rec_" prefix keeps these test tags distinct from other site tags built for the same
    // address.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(OrNetUi.cellHeight)
            .clickable { onSiteClick(site) }
            .testTag(HomeScreenTags.site("rec_${site.address}")),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .padding(start = OrNetUi.rowHorizontalPadding)
                    .size(OrNetUi.iconRow)
                    .clip(RoundedCornerShape(dimen(R.dimen.size_large)))
                    .background(OrNetUi.cardBackground),
                contentAlignment = Alignment.Center,
            ) {
               Favicon(
                    host = site.address,
                    label = site.name.take(1).uppercase(Locale.ROOT),
                    styleIndex = R.dimen.body_large_text_size,
                    modifier = Modifier
                        .size(dimen(R.dimen.size_extra_large_increased))
                        .clip(CircleShape)
                )
            }
            Text(
                text = site.name,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimen(R.dimen.size_medium)),
                color = OrNetUi.textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = phoneTextStyle(R.dimen.body_large_text_size),
            )
            RowArrow(
                iconRes = drawable.ic_right_arrow,
                modifier = Modifier.padding(end = OrNetUi.rowHorizontalPadding)
            )
        }
        // The divider starts where the name's text starts, after the row padding, the icon box and
        // the text's own start padding, so it does not run under the icon.
        if (showDivider) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = OrNetUi.iconRow + OrNetUi.rowHorizontalPadding + dimen(R.dimen.size_medium),
                        end = OrNetUi.rowHorizontalPadding
                    )
                    .fillMaxWidth()
                    .height(dimen(R.dimen.line_thinnest))
                    .background(OrNetTheme.colors.divider)
            )
        }
    }
}

/** The recommended sites as one card of rows, a divider under every row but the last. */
@Composable
internal fun RecommendedSitesItem(
    state: HomeUiState,
    actions: HomeActions,
    modifier: Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = dimen(R.dimen.size_large))
            .clip(OrNetUi.cardShape)
            .background(OrNetUi.cardBackground),
    ) {
        // index < lastIndex is false only for the last row. An empty list draws no rows, and the
        // card then has no height.
        state.recommendedSites.forEachIndexed { index, site ->
            RecommendedRow(site, index < state.recommendedSites.lastIndex, actions.onSiteClick)
        }
    }
}

/** The search overlay's rows: suggestions (tinted icon) and search history (with delete). */
internal fun searchOverlayItems(
    items: List<SearchRowUi>,
    onSearch: (String) -> Unit,
    onHistoryClick: (SearchRowUi.History) -> Unit,
): LazyListScope.() -> Unit = {
    items(items.size, contentType = SearchRowIsSuggestion(items)) { index ->
        SearchRowItem(items, items, onSearch) { row -> onHistoryClick(row as SearchRowUi.History) }(this, index)
    }
}

/** Search rows in one lazy list, centered within the maximum content width. */
@Composable
internal fun SearchOverlay(
    items: List<SearchRowUi>,
    onSearch: (String) -> Unit,
    onHistoryClick: (SearchRowUi.History) -> Unit,
    modifier: Modifier = Modifier,
) {

        // The window width in dp, compared below with the maximum content width.
        val density = LocalDensity.current
        val maxWidth = with(density) {
            LocalWindowInfo.current.containerSize.width.toDp()
        }
        val maxWidth1: Dp =
            dimen(R.dimen.home_content_max_width)
        // Half of the width beyond the maximum pads each side, never below zero. For example, an
        // 800dp window with a 600dp maximum pads each side by 100dp, and a 360dp window gets no
        // padding.
        val horizontalPadding =
            ((maxWidth - maxWidth1) / 2f).coerceAtLeast(0.dp)

        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(
                horizontal = horizontalPadding
            ),
            content = searchOverlayItems(
                items = items,
                onSearch = onSearch,
                onHistoryClick = onHistoryClick
            )
        )

}

/**
 * One search overlay row: an icon, the text on a single line, an optional close button and an
 * optional inset divider. Tapping the row calls onClick.
 */
@Composable
fun SearchOverlayRow(
    text: String,
    iconRes: Int,
    tinted: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit,
    onClose: (() -> Unit)? = null,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(OrNetUi.cellHeight)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tint is applied only when tinted is true. Otherwise the icon keeps its
            // drawable's own colours.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(start = OrNetUi.screenPadding),
                colorFilter = if (tinted) ColorFilter.tint(OrNetUi.textColor) else null,
            )
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimen(SettingModuleR.dimen.size_large_increased)),
                color = OrNetUi.textColor,
                style = phoneTextStyle(SettingModuleR.dimen.body_large_text_size),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The close button appears only when a close callback is given, so rows without one
            // end with their text.
            if (onClose != null) {
                CloseButton(
                    onClick = onClose,
                    modifier = Modifier.padding(end = OrNetUi.screenPadding),
                    size = dimen(SettingModuleR.dimen.size_extra_large),
                )
            }
        }
        if (showDivider) {
            // Starts the divider after the screen padding and two dimens and ends it the text
            // padding from the edge. At 0.5dp it can be thinner than one pixel on low-density
            // screens.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = OrNetUi.screenPadding +
                            dimen(SettingModuleR.dimen.size_large_increased) +
                            dimen(SettingModuleR.dimen.size_extra_large_increased),
                        end = dimen(SettingModuleR.dimen.size_large_increased),
                    )
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(OrNetTheme.colors.dividerSecondary),
            )
        }
    }
}

/**
 * A news card with the text on the start side and a square thumbnail on the end. The title and
 * NewsMeta take the width that the thumbnail leaves.
 */
@Composable
fun SecondaryNewsCard(
    card: NewsCardUi,
    onClick: (NewsCardUi) -> Unit,
    onLongClick: (NewsCardUi) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimen(SettingModuleR.dimen.size_large))
            .padding(bottom = dimen(SettingModuleR.dimen.size_extra_extra_large))
            .combinedClickable(
                interactionSource = null,
                indication = null,
                onLongClick = { onLongClick(card) },
                onClick = { onClick(card) },
            )
            .testTag(HomeScreenTags.news(card.id)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = dimen(SettingModuleR.dimen.size_medium)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = card.title,
                color = OrNetUi.textColor,
                style = newsTitleStyle(),
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            NewsMeta(card)
        }
        // The thumbnail size matches NewsShimmer's image block, and the pixel size comes from the
        // same function HomeContent passes to its preload.
        val thumbSize = dimen(SettingModuleR.dimen.size_block_medium)
        NewsImage(
            url = card.imageUrl,
            placeholderRes = R.drawable.error_load_img_small,
            targetSizePx = thumbNewsImagePx(),
            modifier = Modifier
                .size(thumbSize)
                .clip(RoundedCornerShape(dimen(SettingModuleR.dimen.size_small))),
        )
    }
}

/**
 * The padding is added after the caller's modifier, so it sits inside whatever the caller applies.
 */
@Composable
fun SectionHeader(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier.padding(
            start = dimen(SettingModuleR.dimen.size_large_increased),
            top = dimen(SettingModuleR.dimen.size_large),
        ),
        color = OrNetUi.textColor,
        fontWeight = FontWeight.Bold,
        style = phoneTextStyle(SettingModuleR.dimen.body_large_text_size),
    )
}
