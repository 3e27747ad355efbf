/*
 * Clears every saved search history entry through the view model's repository.
 */
package com.example.ornet.ui.browser

class DeleteAllSearchedHistoryCoroutine(private val model: GeckoBrowserViewModel) {
    suspend fun run() {
        model.searchedHistoryRepository.deleteAllSearchedHistory()
    }
}
