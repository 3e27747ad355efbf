/*
 * Passes a history row's title to the click callback; a row that is not History makes the cast
 * throw.
 */
package com.example.ornet.ui.browser.compose.home.screen

import com.example.ornet.ui.browser.compose.home.state.SearchRowUi

internal class HistoryRowClick(
    private val onRowClick: (String) -> Unit,
    private val row: SearchRowUi,
) : () -> Unit {
    override fun invoke() = onRowClick((row as SearchRowUi.History).title)
}
