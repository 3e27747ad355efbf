/*
 * Wraps onRowClick so that invoking it sends the suggestion's text rather than the row.
 */
package com.example.ornet.ui.browser.compose.home.screen

import com.example.ornet.ui.browser.compose.home.state.SearchRowUi

/**
 * Click on a suggestion row.
 */
internal class SearchSuggestionClick(private val onRowClick: (String) -> Unit, private val row: SearchRowUi) : () -> Unit {
    /**
     * The cast throws ClassCastException for any other SearchRowUi kind.
     */
    override fun invoke() { onRowClick((row as SearchRowUi.Suggestion).text) }
}
