/*
 * Deletes one saved search history entry, chosen only by the id of the SearchedHistory given at
 * construction.
 */
package com.example.ornet.ui.browser

import com.example.ornet.data.local.searched_history.SearchedHistory

class DeleteSelectedSearchedHistoryCoroutine(
    private val model: GeckoBrowserViewModel,
    private val searchedHistory: SearchedHistory
) {
    suspend fun run() {
        val id = searchedHistory.id
        model.searchedHistoryRepository.deleteSelectedSearchedHistory(id)
    }

}
