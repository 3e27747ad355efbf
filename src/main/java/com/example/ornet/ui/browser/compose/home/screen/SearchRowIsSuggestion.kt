/*
 * Index predicate that is true only when the item there is a SearchRowUi.Suggestion; a null item
 * gives false.
 */
package com.example.ornet.ui.browser.compose.home.screen

import com.example.ornet.ui.browser.compose.home.state.SearchRowUi

internal class SearchRowIsSuggestion(private val items: List<SearchRowUi?>) : (Int) -> Boolean {
    override fun invoke(index: Int): Boolean = items[index] is SearchRowUi.Suggestion
}
