/*
 * Immutable history screen state: items, search query, edit mode with selected ids, and flags for
 * the empty view and bottom bar.
 */
package com.example.ornet.ui.browsertab.activities.history.compose.state

import com.example.ornet.ui.browsertab.activities.history.model.ListItem

data class HistoryUiState(
    val items: List<ListItem> = emptyList(),
    val query: String = "",
    val editMode: Boolean = false,
    val selectedIds: Set<Long> = emptySet(),
    val showEmpty: Boolean = false,
    val showBottomBar: Boolean = false,
)
