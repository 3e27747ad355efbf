/*
 * Gives the lazy-list content type for a news index, using the same layout choice as
 * IndexedItemLambda so items of one layout are reused together.
 */
package com.example.ornet.ui.browser.compose.home.screen

import com.example.ornet.ui.browser.compose.home.state.NewsCardUi

class IndexedContentTypeLambda(
    private val items: List<NewsCardUi>,
    private val newsRows: Boolean,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = when {
        newsRows -> "row"
        newsCardIsPrimary(index) -> "primary"
        else -> "secondary"
    }
}
