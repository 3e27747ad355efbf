/*
 * Loads all saved search history, converts a list copy into history-and-suggestion entries and
 * publishes them on searchedHistoryList.
 */
package com.example.ornet.ui.browser

class GetAllSearchedHistoryCoroutine(private val model: GeckoBrowserViewModel) {
    suspend fun run() {
        val searchedHistory = model.searchedHistoryRepository.getAllSearchedHistory()
        // Cập nhật searchedHistoryList để thay đổi được quan sát
        model.searchedHistoryList.value =
            model.convertHistoryToHistoryAndSuggestion(searchedHistory.toList())
    }
}
