/*
 * Copies the repository's searched-history count into searchedHistoryCount.
 */
package com.example.ornet.ui.browser

suspend fun GeckoBrowserViewModel.getSearchedHistoryCount() {
    searchedHistoryCount.value = searchedHistoryRepository.getSearchedHistoryCount()
}
