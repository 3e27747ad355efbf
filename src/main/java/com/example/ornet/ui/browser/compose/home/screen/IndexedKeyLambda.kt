/*
 * Turns a key function that takes an index and its news card into the index-only form a lazy list
 * asks for, looking the card up in items.
 */
package com.example.ornet.ui.browser.compose.home.screen

import com.example.ornet.ui.browser.compose.home.state.NewsCardUi

class IndexedKeyLambda(
    private val key: (Int, NewsCardUi) -> Any,
    private val items: List<NewsCardUi>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
