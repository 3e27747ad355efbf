/*
 * Looks up the tab for getCurrentTabId and, if one is found, passes it to selectOrCreateSession
 * with true; otherwise it does nothing.
 */
package com.example.ornet.ui.browser

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun GeckoBrowserViewModel.getCurrentTab() {
    viewModelScope.launch {
        tabsRepository.getTab(getCurrentTabId())?.let { selectOrCreateSession(it, true) }
    }
}
