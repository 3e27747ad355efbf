/*
 * Rows for the history list: either a date header or one stored history entry.
 */
package com.example.ornet.ui.browsertab.activities.history.model

import com.example.ornet.data.local.history.HistoryEntity

sealed class ListItem {
    data class Header(val date: String) : ListItem()
    data class History(val item: HistoryEntity) : ListItem()
}
