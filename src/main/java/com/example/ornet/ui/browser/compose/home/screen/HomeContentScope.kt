package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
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
    /**
     * Items are added in this order. Every key must be unique in the list. The Int keys of the
     * news cards never equal the String keys of the other items.
     */
    override fun invoke(LazyColumn: LazyListScope) {
        if (state.privateMode) {
            LazyColumn.item(key = "private", contentType = "private") {
                PrivateModeCard()
            }
        }
        if (state.favouriteSites.isNotEmpty()) {
            // The number is this lambda's group key and equals the key FavouriteSitesItem traces.
            // Each lambda in this file uses its own number.
            LazyColumn.item(
                key = "favourites",
                contentType = "grid",
                content = composableLambdaInstance(
                    1642776062,
                    true,
                    FavouriteSitesItem(state, actions, gridSpacing, gridColumns, modifier)
                ) as @Composable LazyItemScope.() -> Unit
            )
        }
        // The header and the grid are added together, so a header never appears without sites
        // under it.
        if (state.frequentSites.isNotEmpty()) {
            LazyColumn.item(
                key = "frequent_header",
                contentType = "header",
                content = composableLambdaInstance(
                    1208812381,
                    true,
                    FrequentHeaderItem(modifier)
                ) as @Composable LazyItemScope.() -> Unit
            )
            LazyColumn.item(
                key = "frequent",
                contentType = "grid",
                content = composableLambdaInstance(
                    1270899270,
                    true,
                    FrequentSitesItem(state, actions, gridSpacing, gridColumns, modifier)
                ) as @Composable LazyItemScope.() -> Unit
            )
        }
        if (state.recommendedSites.isNotEmpty()) {
            LazyColumn.item(
                key = "recommended_header",
                contentType = "header",
                content = composableLambdaInstance(
                    774848700,
                    true,
                    RecommendedHeaderItem(modifier)
                ) as @Composable LazyItemScope.() -> Unit
            )
            LazyColumn.item(key = "recommended", contentType = "recommended") {
                RecommendedSitesItem(state, actions, modifier)
            }
        }
        if (state.newsEnabled) {
            LazyColumn.item(key = "news_header", contentType = "header") {
                NewsHeader(newsSpacing)
            }
            if (state.newsCategories.isNotEmpty()) {
                // Pinned at the top while the cards scroll under it. Left out when there are no
                // categories.
                LazyColumn.stickyHeader(
                    key = "news_categories",
                    contentType = "categories",
                    content = composableLambdaInstance(
                        -862421036,
                        true,
                        NewsCategoriesHeader(state, actions, categorySpacing, newsSpacing, chipSpacing)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            LazyColumn.item(key = "news_top", contentType = "spacer") {
                Spacer(Modifier.height(8.dp))
            }
            // The error card sits above any cards already loaded, so they stay in view.
            if (state.newsError) {
                LazyColumn.item(key = "news_error", contentType = "error") {
                    NewsErrorCard()
                }
            }
            // Cards are keyed by index, so a card that lands at a given position reuses that
            // slot's item state. The content type only depends on showNewsSource.
            LazyColumn.itemsIndexed(
                items = state.news,
                key = RecommendedHeaderItem@{ index: Int, _: NewsCardUi ->
                    return@RecommendedHeaderItem index
                },
                contentType = { _: Int, _: NewsCardUi -> showNewsSource },
            ) { _: Int, card: NewsCardUi ->
                NewsCardItem(card, actions, cardSpacing, showNewsSource)
            }
            // Added after the cards, so loading more shows the skeleton below the cards already
            // shown.
            if (state.newsLoading) {
                LazyColumn.item(key = "news_shimmer", contentType = "shimmer") {
                    NewsLoadingSkeleton(cardSpacing, showNewsSource)
                }
            }
        }
    }
}
