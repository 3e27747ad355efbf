/*
 * Maps a news list index to a key: "row" in news mode, otherwise "primary" or "secondary" by
 * newsCardIsPrimary, the same branches HomeContentNewsItem uses.
 */
package com.example.ornet.ui.browser.compose.home.screen

import com.example.ornet.ui.browser.compose.home.state.NewsCardUi

private class HomeContentItemType(private val items: List<NewsCardUi>, private val NEWS_MODE: Boolean) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        if (NEWS_MODE) return "row"
        return if (newsCardIsPrimary(index)) "primary" else "secondary"
    }
}
