/*
 * Loads all searched history, converts it with convertHistoryToHistoryAndSuggestion, and stores
 * the combined list in searchedHistoryList.
 */
package com.example.ornet.ui.browser

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun GeckoBrowserViewModel.getAllSearchedHistory() {
    viewModelScope.launch {
        val allSearchedHistoryList = searchedHistoryRepository.getAllSearchedHistory()
        searchedHistoryList.value = convertHistoryToHistoryAndSuggestion(allSearchedHistoryList.toList())
    }
}
