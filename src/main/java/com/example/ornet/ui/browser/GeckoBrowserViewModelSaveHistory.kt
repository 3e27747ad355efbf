/*
 * Inserts the history entry through the repository only while the global private-tab flag is off.
 */
package com.example.ornet.ui.browser

import com.example.ornet.common.constants.Constants
import com.example.ornet.data.local.history.HistoryEntity

internal suspend fun GeckoBrowserViewModel.saveHistory(history: HistoryEntity) {
    if (!Constants.IS_PRIVATE_TAB) {
        historyRepository.insertHistory(history)
    }
}
