/*
 * Builds the home screen's lazy list by adding sections in a fixed order: private-mode card,
 * favourites grid, frequent-sites header and grid, recommended header and list, then the news
 * block. A section is added only when its flag is set or its list is non-empty. Every item gets a
 * string key and a content type, so the list can keep item state and reuse compositions between
 * items of the same type. Because the class implements Function1, an instance can be passed where
 * a LazyColumn content lambda is expected.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeUiState
import com.example.ornet.ui.browser.compose.home.state.NewsCardUi

class HomeContentScope(
    private val state: HomeUiState,
    private val actions: HomeActions,
    private val gridSpacing: Dp,
    private val gridColumns: Int,
    private val modifier: Modifier,
    private val newsSpacing: Dp,
    private val categorySpacing: Dp,
    private val chipSpacing: Dp,
    private val showNewsSource: Boolean,
    private val cardSpacing: Dp
) : Function1<LazyListScope, Unit> {
    override fun invoke(LazyColumn: LazyListScope) {
        if (state.privateMode) {
            LazyColumn.item(key = "private", contentType = "private") {
                PrivateModeCard()
            }
        }
        // Both grids share the grid content type, so the list may reuse one grid's composition for
        // the other.
        if (state.favouriteSites.isNotEmpty()) {
            LazyColumn.item(key = "favourites", contentType = "grid") {
                FavouriteSitesItem(state, actions, gridSpacing, gridColumns, modifier).invoke(this)
            }
        }
        // The header and grid are added together only when frequentSites is non-empty, so the
        // header never sits above an empty grid.
        if (state.frequentSites.isNotEmpty()) {
            LazyColumn.item(key = "frequent_header", contentType = "header") {
                FrequentHeaderItem(modifier).invoke(this)
            }
            LazyColumn.item(key = "frequent", contentType = "grid") {
                FrequentSitesItem(state, actions, gridSpacing, gridColumns, modifier).invoke(this)
            }
        }
        if (state.recommendedSites.isNotEmpty()) {
            LazyColumn.item(key = "recommended_header", contentType = "header") {
                RecommendedHeaderItem(modifier).invoke(this)
            }
            LazyColumn.item(key = "recommended", contentType = "recommended") {
                RecommendedSitesItem(state, actions, modifier)
            }
        }
        if (state.newsEnabled) {
            LazyColumn.item(key = "news_header", contentType = "header") {
                NewsPanelTitle(stringResource(com.example.ornet.R.string.news), newsSpacing)
            }
            if (state.newsCategories.isNotEmpty()) {
                // The chip row stays pinned at the top while the news scrolls. With no categories,
                // the title and cards still appear without it.
                LazyColumn.stickyHeader(key = "news_categories", contentType = "categories") {
                    NewsCategoriesHeader(state, actions, categorySpacing, newsSpacing, chipSpacing).invoke(this)
                }
            }
            LazyColumn.item(key = "news_top", contentType = "spacer") {
                Spacer(Modifier.height(8.dp))
            }
            // The error card goes above the cards, which are still listed. newsError and
            // newsLoading can both show at once.
            if (state.newsError) {
                LazyColumn.item(key = "news_error", contentType = "error") {
                    NewsErrorCard()
                }
            }
            // Cards are keyed by index, so a card that lands at a given position reuses that
            // slot's item state. Rows in the news-rows layout, else primary and secondary cards by
            // position; the content type follows the same choice.
            LazyColumn.items(
                count = state.news.size,
                key = IndexedKeyLambda({ index: Int, _: NewsCardUi -> index }, state.news),
                contentType = IndexedContentTypeLambda(state.news, showNewsSource),
            ) { index ->
                IndexedItemLambda(state.news, showNewsSource, actions, cardSpacing).invoke(this, index)
            }
            // The shimmer is added after the last card, so the loading placeholder appears at the
            // end of the list.
            if (state.newsLoading) {
                LazyColumn.item(key = "news_shimmer", contentType = "shimmer") {
                    NewsShimmerItem(cardSpacing.value, showNewsSource)
                }
            }
        }
    }
}
