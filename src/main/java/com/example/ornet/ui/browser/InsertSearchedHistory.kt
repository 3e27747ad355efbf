/*
 * Stores a searched-history entry, but only while Constants.IS_PRIVATE_TAB is false.
 */
package com.example.ornet.ui.browser

import com.example.ornet.common.constants.Constants
import com.example.ornet.data.local.searched_history.SearchedHistory

suspend fun GeckoBrowserViewModel.insertSearchedHistory(searchedHistory: SearchedHistory) {
    if (!Constants.IS_PRIVATE_TAB) searchedHistoryRepository.insertSearchedHistory(searchedHistory)
}
