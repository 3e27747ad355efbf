/*
 * Deletes one searched-history entry by its id, in a view-model coroutine so the caller doesn't
 * wait for it.
 */
package com.example.ornet.ui.browser

import androidx.lifecycle.viewModelScope
import com.example.ornet.data.local.searched_history.SearchedHistory
import kotlinx.coroutines.launch

internal fun GeckoBrowserViewModel.deleteSelectedSearchedHistory(
    searchedHistory: SearchedHistory
) {
    viewModelScope.launch {
        val id = searchedHistory.id
        searchedHistoryRepository.deleteSelectedSearchedHistory(id)
    }
}
