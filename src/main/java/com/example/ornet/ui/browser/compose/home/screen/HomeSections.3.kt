package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

import com.sellalin.settingmodule.R
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeUiState
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextSize
import com.example.ornet.ui.compose.theme.phoneTextStyle

import kotlin.math.max

/**
 * Windows at least this wide (in dp) get the news rows layout; narrower windows do not.
 */
val NEWS_ROWS_MIN_WINDOW = 600.dp

@Composable
internal fun HomeContent(
    state: HomeUiState,
    actions: HomeActions,
    listState: LazyListState,
    modifier: Modifier = Modifier,
    extraBottomPadding: Dp = 0.dp
) {
    // Keyed on the news count, not the list itself, so this sync reruns when items are added or
    // removed but not when the same number of items changes content.
    LaunchedEffect(listState, state.news.size) {
        homeContentSync(state, actions, listState)
    }
    // Adds one large control height of bottom space when news is enabled and two when it is not,
    // plus the caller's extra padding.
    val bottomPadding = dimen(R.dimen.size_control_large) * (if (state.newsEnabled) 1 else 2) + extraBottomPadding
    val context = LocalContext.current.applicationContext
    val density = LocalDensity.current
    // Uses the whole window width, not the width this list is given.
    val windowDp = with(density) { LocalWindowInfo.current.containerSize.width.toDp() }
    val showNewsRows = windowDp >= NEWS_ROWS_MIN_WINDOW
    val primaryPx = primaryNewsImagePx()
    val thumbPx = thumbNewsImagePx()
    val rowsPx = rowNewsImagePx()
    // Maps each news id to its position. If ids repeat, the last position wins. The map is rebuilt
    // only when the news list changes.
    val newsIndex = remember(state.news) { state.news.withIndex().associate { it.value.id to it.index } }
    // The pixel sizes, the index map and the context are read only when this effect starts. A
    // change to them alone does not restart it; only the list state, the news list or showNewsRows
    // do.
    LaunchedEffect(listState, state.news, showNewsRows) {
        homeContentNewsImages(listState, newsIndex, state, showNewsRows, rowsPx, primaryPx, thumbPx, context)
    }

    val horizontalInsets = OrNetUi.horizontalInsets.asPaddingValues()
    val layoutDirection = LocalLayoutDirection.current
    val leftInset = horizontalInsets.calculateStartPadding(layoutDirection)
    val rightInset = horizontalInsets.calculateEndPadding(layoutDirection)
    val availableWidth = windowDp - leftInset - rightInset
    val contentWidth = minOf(availableWidth, dimen(R.dimen.home_content_max_width))
    // This centres the content at its maximum width. For example, a 900dp window with no insets
    // and a 600dp maximum gives 150dp on each side. When the window is narrower than the maximum,
    // this is 0.
    val horizontalPadding = ((availableWidth - contentWidth) / 2).coerceAtLeast(0.dp)
    // The two size_large terms cancel, so this always equals horizontalPadding.
    val newsTrailingPadding = horizontalPadding + dimen(R.dimen.size_large) - dimen(R.dimen.size_large)
    val maxSiteCount = max(state.favouriteSites.size, state.frequentSites.size)
    // Lets an item reach past the list's horizontal content padding on both sides.
    val bleedModifier = Modifier
        .layout { measurable, constraints ->
            val startPx = horizontalPadding.roundToPx()
            // The child is measured wider by both paddings, then reports its width shrunk back so
            // the list sees the normal width. Placing it at -startPx lets it spill into the
            // padding on both sides. For example, with 150dp of padding the child is measured
            // 300dp wider and shifted 150dp left. Start and end are equal here, so plain place
            // lines up in either layout direction.
            val endPx = horizontalPadding.roundToPx()
            val placeable = measurable.measure(constraints.offset(horizontal = startPx + endPx))
            layout(placeable.width - startPx - endPx, placeable.height) {
                placeable.place(-startPx, 0)
            }
        }
        .graphicsLayer()
    // The content padding combines the system insets with the centring padding, so every item sits
    // in a centred column unless it uses a bleed.
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(
            start = leftInset + horizontalPadding,
            end = rightInset + horizontalPadding,
            bottom = bottomPadding
        )
    ) {
        item {
            SearchBox(
                query = state.query,
                onQueryChange = actions::onQueryChange,
                hint = state.searchHint,
                modifier = Modifier.contentWidth(horizontalPadding.value)
            )
        }
        if (state.siteTabs.isNotEmpty()) {
            item {
                // With no explicit selection, the tab with the highest order is selected. On a
                // tie, the earlier tab wins because the sort is stable.
                SiteTabs(
                    tabs = state.siteTabs,
                    tabLabels = state.siteTabLabels,
                    selectedId = state.selectedSiteTabId
                    ?: state.siteTabs.sortedByDescending { it.order }.firstOrNull()?.id,
                    onSelect = actions::onSiteTabSelect,
                    horizontalPadding = horizontalPadding.value
                )
            }
        }
        if (state.favouriteSites.isNotEmpty() || state.frequentSites.isNotEmpty()) {
            item {
                HomePagerSection(
                    favouritePages = state.favouritePages,
                    historyPages = state.historyPages,
                    startIndex = 0,
                    pageSize = state.pageSize,
                    iconUrls = state.iconUrls,
                    placeholder = R.drawable.ic_public,
                    animatePlaceholders = true,
                    pageCount = state.pageCount,
                    selectedPage = 0,
                    onPageChange = actions::onPageChange,
                    onSiteClick = { actions.onSiteClick(it, state.requestDesktop) },
                    onSiteLongPress = actions::onSiteLongPress,
                    keyPrefix = state.query,
                    maxSiteCount = maxSiteCount,
                    modifier = bleedModifier
                )
            }
        }

        if (state.suggestions.isNotEmpty()) {
            // Suggestion ids must be unique, because LazyColumn rejects duplicate keys.
            items(state.suggestions, key = { it.id }) { suggestion ->
                SuggestionRow(
                    suggestion = suggestion,
                    onClick = { actions.onSuggestionClick(it, state.requestDesktop) }
                )
            }
        }

        if (state.media.isNotEmpty()) {
            item {
                SectionTitle(
                    R.string.home_media,
                    topPadding = dimen(R.dimen.size_large),
                    modifier = Modifier.contentWidth(horizontalPadding.value)
                )
            }
            item {
                MediaSection(
                    state.media,
                    state.isVideosCategory,
                    actions::onMediaClick,
                    state.audioPageSize,
                    state.videoPageSize
                )
            }
        }

        if (state.newsEnabled && state.news.isNotEmpty()) {
            item {
                SectionTitle(
                    R.string.home_news,
                    topPadding = dimen(R.dimen.size_large),
                    modifier = Modifier.contentWidth(horizontalPadding.value)
                )
            }
            if (state.newsCategories.isNotEmpty()) {
                item {
                    NewsCategoryChips(
                        list = state.newsCategories,
                        selectedIndex = state.selectedNewsCategory,
                        onSelect = actions::onNewsCategorySelect,
                        startBleed = horizontalPadding,
                        endBleed = horizontalPadding,
                        start = leftInset,
                        end = rightInset
                    )
                }
            }
            homeNewsItems(
                newsItems = state.news,
                showNewsRows = showNewsRows,
                availableWidth = availableWidth,
                startPadding = leftInset,
                endPadding = rightInset,
                trailingPadding = newsTrailingPadding,
                xPad = horizontalPadding,
                modifier = bleedModifier,
                onNewsClick = actions::onNewsClick
            )
        }
    }
}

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
    val chipTextStyle = phoneTextStyle(R.dimen.body_small_text_size, MaterialTheme.typography.labelLarge)
        .copy(lineHeight = phoneTextSize(R.dimen.body_large_text_size))
    val selectedColor = OrNetTheme.colors.textHeadingOnPurple
    val chipActiveColor = OrNetTheme.colors.purplePrimary
    val chipBackgroundColor = OrNetUi.screenBackground
    // Modifier order matters here. The bleed widens the row first and the scroll sits inside it.
    // The inner padding comes after the scroll, so it scrolls with the chips while the first chip
    // still starts aligned with the inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            // Lets the row reach past the list's horizontal content padding on both sides.
            .layout { measurable, constraints ->
                val startPx = startBleed.roundToPx()
                val endPx = endBleed.roundToPx()
                val placeable = measurable.measure(constraints.offset(horizontal = startPx + endPx))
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
        list.forEachIndexed { idx, label ->
            key(label) {
                // A selectedIndex outside the list leaves every chip unselected.
                val selected = idx == selectedIndex
                // The end gap is applied before the clip, so the spacing stays outside the rounded
                // background and the click area.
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
