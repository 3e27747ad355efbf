/*
 * Renders one lazy-list row by index. Suggestions show a tinted search icon and send their text on
 * click. History rows show an untinted history icon, send their title on click and offer a delete
 * action.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.home.state.SearchRowUi

internal class SearchRowItem(
    private val items: List<SearchRowUi>,
    private val rows: List<SearchRowUi>,
    private val onRowClick: (String) -> Unit,
    private val onHistoryDelete: (SearchRowUi) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val row = items[index]
        // The divider is hidden only when index equals the last index of rows, so with three rows,
        // index 2 has no divider.
        val isLast = index == rows.lastIndex
        // Each click wrapper is remembered per callback and row, so recomposition reuses it until
        // either one changes.
        when (row) {
            is SearchRowUi.Suggestion -> SearchOverlayRow(
                text = row.text,
                iconRes = R.drawable.icc_search,
                tinted = true,
                showDivider = !isLast,
                onClick = remember(onRowClick, row) { SuggestionRowClick(onRowClick, row) },
            )
            is SearchRowUi.History -> SearchOverlayRow(
                text = row.title,
                iconRes = R.drawable.icc_history,
                tinted = false,
                showDivider = !isLast,
                onClick = remember(onRowClick, row) { HistoryRowClick(onRowClick, row) },
                onClose = remember(onHistoryDelete, row) { HistoryDeleteClick(onHistoryDelete, row) },
            )
        }
    }
}
