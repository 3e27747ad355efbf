/*
 * Draws the news entry at a lazy list index with the same three-way choice as HomeContentItemType:
 * a NewsRow in news mode, otherwise a primary or secondary card by newsCardIsPrimary. Each layout
 * gets the same click and long-press handlers from actions.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.NewsCardUi

private class HomeContentNewsItem(
    private val items        : List<NewsCardUi>,
    private val NEWS_MODE    : Boolean,
    private val actions      : HomeActions,
    private val NEWS_BLEED   : Dp,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        if (NEWS_MODE)
            // Only the row is widened, by NEWS_BLEED on both sides through bleedHorizontally; the
            // cards get no modifier.
            NewsRow(
                item,
                actions.onNewsClick,
                actions.onNewsLongPress,
                modifier        = Modifier.bleedHorizontally(NEWS_BLEED, NEWS_BLEED),
            )
        else if (newsCardIsPrimary(index))
            PrimaryNewsCard(item, actions.onNewsClick, actions.onNewsLongPress)
        else
            SecondaryNewsCard(item, actions.onNewsClick, actions.onNewsLongPress)
    }


}
