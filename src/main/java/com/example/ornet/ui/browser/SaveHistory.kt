/*
 * Inserts one history entry through the view model's history repository unless the global
 * private-tab flag is set.
 */
package com.example.ornet.ui.browser

import com.example.ornet.common.constants.Constants
import com.example.ornet.data.local.history.HistoryEntity

internal class SaveHistory(
    private val model: GeckoBrowserViewModel,
    private val history: HistoryEntity,
) {
    suspend fun run() {
        if (!Constants.IS_PRIVATE_TAB) model.historyRepository.insertHistory(history)
    }
}
