/*
 * Click handler that sends a history row's title to onRowClick.
 */
package com.example.ornet.ui.browser.compose.home.screen

import com.example.ornet.ui.browser.compose.home.state.SearchRowUi

internal class SearchHistoryClick(private val onRowClick: (String) -> Unit, private val row: SearchRowUi) : () -> Unit {
    /**
     * The cast throws ClassCastException for any row that is not SearchRowUi.History.
     */
    override fun invoke() { onRowClick((row as SearchRowUi.History).title) }
}
