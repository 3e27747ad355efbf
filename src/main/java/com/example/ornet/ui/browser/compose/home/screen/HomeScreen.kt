/*
 * Lays out the browser home page: a background image, a header artwork, a scrolling feed, a search
 * bar placed either at the bottom or pinned under the status bar, and a fading suggestions overlay
 * on top. A shared HomeCollapseState fraction from 0 to 1 drives everything, and it is fed by two
 * inputs: nested scroll from the feed and vertical drags on the header. The fraction is read
 * inside offset, layout and graphicsLayer lambdas, so collapse movement only re-places and
 * redraws. It does not recompose. When searchBarBottom is set, the bar sits in a bottom band above
 * pillBar and lifts with the bottom and IME offsets; otherwise the band, bar and status pad slide
 * from the header edge to the top.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.compose.ui.util.lerp
import com.sellalin.settingmodule.R as SettingR
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState
import com.example.ornet.ui.browser.compose.home.state.HomeFocusBridge
import com.example.ornet.ui.browser.compose.home.state.HomeUiState
import com.example.ornet.ui.browser.compose.screen.PILL_GAP
import com.example.ornet.ui.browser.compose.screen.PILL_NAV_GAP
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Duration in milliseconds used for both the fade-in and the fade-out of the suggestions overlay.
 */
const val SUGGESTIONS_FADE_MS = 250

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HomeScreen(
    state: HomeUiState,
    actions: HomeActions,
    feedState: LazyListState,
    collapse: HomeCollapseState,
    focusBridge: HomeFocusBridge,
    modifier: Modifier = Modifier,
    // Extra upward offsets (px) applied to the bottom search bar.
    bottomOffsetPx: () -> Int = { 0 },
    imeOffsetPx: () -> Int = { 0 },
    // Bar shown above the bottom search bar.
    pillBar: @Composable () -> Unit = {},
    statusBarInsets: WindowInsets = OrNetUi.statusBarInsets,
) {
    val density = LocalDensity.current
    val searchBarBottom = state.searchBarBottom
    val headerHeightPx = with(density) { dimen(SettingR.dimen.home_header_height).toPx() }
    val pillHeightPx = with(density) { dimen(SettingR.dimen.size_extra_extra_extra_large).toPx() }
    val pillGapPx = with(density) { PILL_GAP.toPx() }
    // In top mode the collapsed bar stops one PILL_GAP below the status bar; in bottom mode it
    // stops right at the status bar inset.
    val topPx = statusBarInsets.getTop(density) + if (searchBarBottom) 0f else pillGapPx
    val halfPillPx = pillHeightPx / 2f
    // Resting position of the top search band, centred on the header's bottom edge.
    val pillRestPx = headerHeightPx - halfPillPx
    // Distance the content travels between the rest and the collapsed state.
    val collapseRangePx = (if (searchBarBottom) headerHeightPx - topPx else pillRestPx - topPx).coerceAtLeast(1f)
    val scope = rememberCoroutineScope()
    val nestedScroll = remember(collapseRangePx, collapse, scope) {
        object : NestedScrollConnection {
            // Moves the collapse by a pixel delta and returns the part of it that was used.
            fun drag(delta: Float): Float {
                // Converts the pixel delta into fraction units, clamped to 0..1. Example with
                // range 144 and fraction 0: a delta of -72 gives to = 0.5 and returns -72 as
                // consumed. At fraction 1 the same delta gives to = 1 and returns 0, so the feed
                // scrolls instead.
                val from = collapse.fraction
                val to = (from - delta / collapseRangePx).coerceIn(0f, 1f)
                scope.launch { collapse.snapTo(to) }
                return (from - to) * collapseRangePx
            }

            suspend fun settle(velocity: Float) {
                collapse.settle(velocity, collapseRangePx)
            }

            /**
             * Upward scrolls collapse the header before the feed moves, so the feed only scrolls
             * once the collapse is complete.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
                if (available.y < 0f) Offset(0f, drag(available.y)) else Offset.Zero

            /**
             * Downward scrolls expand the header only with what the feed left over, so the feed
             * reaches its top before the header returns.
             */
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
                if (available.y > 0f) Offset(0f, drag(available.y)) else Offset.Zero

            /**
             * Settles the collapse with the fling velocity, but reports nothing consumed so the
             * feed still receives the full fling.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                settle(available.y)
                return Velocity.Zero
            }
        }
    }
    // Settles once with zero velocity each time a different collapse state object is supplied.
    LaunchedEffect(collapse) {
        collapse.settle(0f)
    }
    // In top mode the content starts below the collapsed pill band (pill height plus gap), so the
    // pinned bar never covers it.
    val contentTopPx = if (searchBarBottom) topPx else topPx + pillHeightPx + pillGapPx
    val cornerPx = with(density) { dimen(SettingR.dimen.size_large).toPx() }
    // Remembered lambda lets children read the fraction lazily in draw or layout instead of during
    // composition.
    val collapseFraction = remember(collapse) { { collapse.fraction } }
    // Header drags reuse the nested scroll drag, so the header and the feed move the same fraction
    // by the same rule.
    val draggableState = rememberDraggableState { delta -> nestedScroll.drag(delta) }
    Box(
        modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .clipToBounds()
    ) {
        Image(
            painter = painterResource(R.drawable.home_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop,
        )
        // Dragging on the artwork drives the collapse, and releasing settles it with the drag's
        // velocity.
        HomeHeaderArt(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimen(SettingR.dimen.home_header_height))
                .draggable(
                    state = draggableState,
                    orientation = Orientation.Vertical,
                    onDragStopped = { velocity -> nestedScroll.settle(velocity) },
                ),
            headerOffsetPx = { collapse.fraction * collapseRangePx },
            privateMode = state.privateMode,
        )
        // The content only recomposes when one of the fields it shows changes.
        val contentState = remember(
            state.privateMode,
            state.favouriteSites,
            state.frequentSites,
            state.recommendedSites,
            state.newsEnabled,
            state.newsCategories,
            state.selectedCategory,
            state.news,
            state.newsLoading,
            state.newsError,
        ) { state }
        val pillHeight = dimen(SettingR.dimen.size_extra_extra_extra_large)
        val pillBandHeight = PILL_GAP + pillHeight
        val bottomBarHeight = PILL_NAV_GAP + pillBandHeight
        // Only the bottom mode reserves space at the end of the feed, equal to the full bottom
        // band height.
        val bottomReserve = if (searchBarBottom) bottomBarHeight else 0.dp
        HomeContent(
            contentState,
            actions,
            feedState,
            Modifier
                .fillMaxSize()
                .padding(top = with(density) { contentTopPx.toDp() })
                .graphicsLayer { translationY = -collapse.fraction * collapseRangePx }
                .nestedScroll(nestedScroll)
                .testTag("home_content"),
            bottomReserve,
        )
        if (!searchBarBottom) {
            StatusBarPad(collapse, pillRestPx, topPx, collapseFraction)
        }
        // The search bar only recomposes when one of the fields it shows changes.
        val searchState = remember(
            state.searchFocused,
            state.searchText,
            state.searchHint,
            state.engineIconRes,
            state.connectionIconRes,
            state.connectionLoading,
        ) { state }
        // Measured height of pillBar, updated by onSizeChanged. The suggestions overlay uses it to
        // keep its bottom edge clear of the bar.
        val pillBarHeightPx = remember { mutableIntStateOf(0) }
        if (searchBarBottom) {
            val edgeColor = OrNetUi.edgeColor
            val barCornerPx = with(density) { dimen(SettingR.dimen.size_large).toPx() }
            // The offset lambda reads both offsets at placement time, lifting the bar above the
            // keyboard without recomposing. zIndex keeps it drawn over the feed.
            Column(
                Modifier
                    .align(Alignment.BottomCenter)
                    .offset { IntOffset(0, -(bottomOffsetPx() + imeOffsetPx())) }
                    .zIndex(1f)
                    .fillMaxWidth()
            ) {
                Box(Modifier.onSizeChanged { pillBarHeightPx.intValue = it.height }) {
                    pillBar()
                }
                val interactionSource = remember { MutableInteractionSource() }
                // Taps anywhere on the band, not only on the field, request search focus, with no
                // ripple.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(bottomBarHeight)
                        .background(colorResource(R.color.searchBarBandColor))
                        .drawBehind { drawLine(edgeColor, Offset.Zero, Offset(size.width, 0f)) }
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = focusBridge::requestFocus,
                        )
                        .padding(top = PILL_GAP, bottom = PILL_NAV_GAP)
                ) {
                    HomeSearchBar(
                        searchState,
                        actions,
                        focusBridge,
                        { pillHeightPx },
                        { barCornerPx },
                        dimen(SettingR.dimen.size_large),
                        Modifier
                            .fillMaxSize()
                            .testTag("home_search_bar"),
                        colorResource(R.color.searchBarFieldColor),
                        true,
                    )
                }
            }
        } else {
            val bandColor = colorResource(R.color.searchBarBandColor)
            // Band behind the search bar, following it from its rest position to the top.
            Box(
                Modifier
                    .offset { IntOffset(0, lerp(pillRestPx, topPx, collapse.fraction).roundToInt()) }
                    .fillMaxWidth()
                    .height(PILL_GAP + dimen(SettingR.dimen.size_extra_extra_extra_large))
                    .graphicsLayer { alpha = collapseFraction() }
                    .background(bandColor)
            )
            val pillInsetPx = with(density) { 14.5.dp.toPx() }
            val restHeight = dimen(SettingR.dimen.home_search_bar_rest_height)
            val barHeight = maxOf(restHeight, dimen(SettingR.dimen.size_extra_extra_extra_large))
            val restHeightPx = with(density) { restHeight.toPx() }
            // The bar can be taller than a pill. Shifting it up by half the difference keeps its
            // centre on the centre of the pill band: bar 64 and pill 48 give a shift of 8.
            val barCenterShiftPx = with(density) { barHeight.toPx() } / 2f - halfPillPx
            val barRadius = dimen(SettingR.dimen.size_large)
            val fieldColor = colorResource(R.color.searchBarFieldColor)
            val cardBackground = OrNetUi.cardBackground
            // Focusing while the header is still visible animates the collapse.
            val focusAnimMs = remember(searchState.searchFocused) {
                // Reading without observation keeps HomeScreen from recomposing on every collapse
                // frame. A 300 ms animation is chosen only when focus is gained while not fully
                // collapsed; otherwise it is 0.
                val collapsing = Snapshot.withoutReadObservation { collapse.fraction < 1f }
                if (searchState.searchFocused && collapsing) 300 else 0
            }
            HomeSearchBar(
                searchState,
                actions,
                focusBridge,
                { lerp(pillInsetPx, pillHeightPx, collapseFraction()) },
                { cornerPx },
                barRadius,
                Modifier
                    .offset {
                        IntOffset(0, (lerp(pillRestPx, topPx, collapse.fraction) - barCenterShiftPx).roundToInt())
                    }
                    .fillMaxWidth()
                    .height(barHeight)
                    .testTag("home_search_bar"),
                fieldColor,
                true,
                cardBackground,
                collapseFraction,
                { lerp(restHeightPx, pillHeightPx, collapseFraction()) },
                focusAnimMs,
            )
        }
        AnimatedVisibility(
            visible = state.suggestionsVisible,
            enter = fadeIn(tween(SUGGESTIONS_FADE_MS)),
            exit = fadeOut(tween(SUGGESTIONS_FADE_MS)),
        ) {
            // In top mode the overlay starts below the pinned bar. In bottom mode it ends above
            // the band, the measured pillBar and the current bottom and IME offsets.
            val topPadding = if (searchBarBottom) 0.dp else with(density) { contentTopPx.toDp() }
            val bottomPadding = if (searchBarBottom) {
                bottomBarHeight + with(density) {
                    (pillBarHeightPx.intValue + bottomOffsetPx() + imeOffsetPx()).toDp()
                }
            } else {
                0.dp
            }
            HomeSuggestions(
                state,
                actions,
                Modifier
                    .fillMaxSize()
                    .padding(top = topPadding, bottom = bottomPadding),
            )
        }
    }
}

@Composable
fun StatusBarPad(
    collapse: HomeCollapseState,
    pillRestPx: Float,
    topPx: Float,
    collapseFraction: () -> Float,
) {
    // Example with rest 176 and top 32: the height shrinks from 176 at rest to 32 when collapsed,
    // covering the status bar strip above the band. The height is clamped at 0 and forced exactly
    // through both the min and max constraints.
    Spacer(
        Modifier
            .fillMaxWidth()
            // Fills the space above the search band as it moves up to the status bar.
            .layout { measurable, constraints ->
                val heightPx = lerp(pillRestPx, topPx, collapse.fraction).roundToInt().coerceAtLeast(0)
                // Reading the fraction inside the layout block means collapse changes only
                // remeasure this spacer, not the composable.
                val placeable = measurable.measure(constraints.copy(minHeight = heightPx, maxHeight = heightPx))
                layout(placeable.width, placeable.height) { placeable.place(0, 0) }
            }
            .graphicsLayer { alpha = collapseFraction() }
            .background(colorResource(R.color.searchBarBandColor))
            .testTag("home_status_bar_pad")
    )
}

@Composable
fun HomeHeaderArt(
    modifier: Modifier,
    headerOffsetPx: () -> Float,
    privateMode: Boolean,
) {
    // Moves the artwork up by the same pixel amount the content is translated, so the header and
    // the feed stay aligned while collapsing.
    Box(
        modifier = modifier.graphicsLayer { translationY = -headerOffsetPx() },
        contentAlignment = Alignment.Center
    ) {
        // Private mode swaps in a different image with its own width and height; normal mode uses
        // a square size.
        Image(
            painter = painterResource(if (privateMode) R.drawable.ornet_hat else R.drawable.ic_home_header),
            contentDescription = null,
            modifier = if (privateMode) {
                Modifier.size(
                    dimen(SettingR.dimen.size_block_large_increased),
                    dimen(SettingR.dimen.size_block_extra_large),
                )
            } else {
                Modifier.size(dimen(SettingR.dimen.size_panel_small))
            },
        )
    }
}

/** The search overlay of the home page: suggestions and search history over the screen background. */
@Composable
fun HomeSuggestions(
    state: HomeUiState,
    actions: HomeActions,
    modifier: Modifier,
) {
    // The background is applied before the inset padding, so it also fills the horizontal inset
    // area and hides the feed beneath.
    SearchOverlay(
        state.searchRows,
        actions.onSuggestionClick,
        actions.onHistoryDelete,
        modifier
            .background(OrNetUi.screenBackground)
            .windowInsetsPadding(OrNetUi.horizontalInsets)
            .testTag(HomeScreenTags.SUGGESTIONS),
    )
}
