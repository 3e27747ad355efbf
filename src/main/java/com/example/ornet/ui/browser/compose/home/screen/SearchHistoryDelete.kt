/*
 * Handler that passes the whole row, not only its text, to onHistoryDelete when invoked.
 */
package com.example.ornet.ui.browser.compose.home.screen

import com.example.ornet.ui.browser.compose.home.state.SearchRowUi

internal class SearchHistoryDelete(private val onHistoryDelete: (SearchRowUi) -> Unit, private val row: SearchRowUi) : () -> Unit {
    override fun invoke() { onHistoryDelete(row) }
}
