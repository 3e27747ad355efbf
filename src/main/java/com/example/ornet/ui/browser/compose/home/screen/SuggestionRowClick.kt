/*
 * Passes a suggestion row's text to the click callback; a row that is not a Suggestion makes the
 * cast throw.
 */
package com.example.ornet.ui.browser.compose.home.screen

import com.example.ornet.ui.browser.compose.home.state.SearchRowUi

internal class SuggestionRowClick(
    private val onRowClick: (String) -> Unit,
    private val row: SearchRowUi,
) : () -> Unit {
    override fun invoke() = onRowClick((row as SearchRowUi.Suggestion).text)
}
