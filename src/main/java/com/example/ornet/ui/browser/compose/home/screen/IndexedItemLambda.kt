/*
 * Draws the news item at an index inside a lazy list, with the same click and long-press actions
 * for every layout. In rows mode every item is a NewsRow widened by newsBleed on both sides.
 * Otherwise newsCardIsPrimary picks PrimaryNewsCard or SecondaryNewsCard.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.NewsCardUi

class IndexedItemLambda(
    private val items: List<NewsCardUi>,
    private val newsRows: Boolean,
    private val actions: HomeActions,
    private val newsBleed: Dp,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items; the lazy list's item count has to equal items.size.
        val item = items[index]
        when {
            newsRows -> NewsRow(
                item,
                actions.onNewsClick,
                actions.onNewsLongPress,
                modifier = Modifier.bleedHorizontally(start = newsBleed, end = newsBleed),
            )
            newsCardIsPrimary(index) -> PrimaryNewsCard(
                item,
                actions.onNewsClick,
                actions.onNewsLongPress,
            )
            else -> SecondaryNewsCard(
                item,
                actions.onNewsClick,
                actions.onNewsLongPress,
            )
        }
    }
}
