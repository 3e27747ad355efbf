/*
 * Closing a tab deletes its repository record, then its saved web view session under the same
 * tabId, on an IO coroutine of the view model.
 */
package com.example.ornet.ui.tabs

import androidx.lifecycle.viewModelScope
import com.example.ornet.data.local.tabs.TabEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun TabsViewModel.runCloseTab(
    tab: TabEntity
){
    tabsRepository.deleteTab(tab)
    webViewSessionStorage.deleteSession(tab.tabId)
}

fun TabsViewModel.closeTab(
    tab: TabEntity
) {
    viewModelScope.launch(context = Dispatchers.IO) {
        runCloseTab(
            tab = tab
        )
    }
}
