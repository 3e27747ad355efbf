/*
 * Wraps a history row and its delete callback as a no-argument click handler.
 */
package com.example.ornet.ui.browser.compose.home.screen

import com.example.ornet.ui.browser.compose.home.state.SearchRowUi

internal class HistoryDeleteClick(
    private val onHistoryDelete: (SearchRowUi) -> Unit,
    private val row: SearchRowUi,
) : () -> Unit {
    override fun invoke() = onHistoryDelete(row)
}
