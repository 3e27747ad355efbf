/*
 * Wiping all tabs clears the repository and every saved session, then in normal mode creates one
 * fresh tab, all on an IO coroutine.
 */
package com.example.ornet.ui.tabs

import androidx.lifecycle.viewModelScope
import com.example.ornet.common.constants.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun TabsViewModel.runDeleteAllTabs(){
    tabsRepository.deleteAllTabs()
    webViewSessionStorage.deleteAllSessions()
    // Normal mode always keeps at least one open tab
    if (!Constants.IS_PRIVATE_TAB) {
        tabsRepository.createNewTab()
    }
}

fun TabsViewModel.deleteAllTabs() {
    viewModelScope.launch(context = Dispatchers.IO) {
        runDeleteAllTabs()
    }
}
