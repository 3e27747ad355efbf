/*
 * Selecting a tab only stores its tabId as the current one in the repository; selectTab does this
 * on an IO coroutine without waiting.
 */
package com.example.ornet.ui.tabs

import androidx.lifecycle.viewModelScope
import com.example.ornet.data.local.tabs.TabEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun TabsViewModel.runSelectTab(
    tab: TabEntity
){
    tabsRepository.saveCurrentTabId(tab.tabId)
}

fun TabsViewModel.selectTab(
    tab: TabEntity
) {
    viewModelScope.launch(context = Dispatchers.IO) {
        runSelectTab(
            tab = tab
        )
    }
}
