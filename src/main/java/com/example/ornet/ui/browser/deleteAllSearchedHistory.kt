/*
 * Clears all stored searched history through the repository, inside a view-model coroutine.
 */
package com.example.ornet.ui.browser

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun GeckoBrowserViewModel.deleteAllSearchedHistory() {
    viewModelScope.launch {
        searchedHistoryRepository.deleteAllSearchedHistory()
    }
}
