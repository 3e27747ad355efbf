/*
 * Replacing a tab creates a new one first, then deletes the given tab's record and session; no
 * selection is saved here.
 */
package com.example.ornet.ui.tabs

import androidx.lifecycle.viewModelScope
import com.example.ornet.data.local.tabs.TabEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun TabsViewModel.runSetNextTabAsSelected(
    tabEntity: TabEntity,
){
    // A replacement tab is created before the last one is removed
    tabsRepository.createNewTab()
    tabsRepository.deleteTab(tabEntity)
    // The session is removed under the deleted tab's id, the same step runCloseTab takes.
    webViewSessionStorage.deleteSession(tabEntity.tabId)
}

fun TabsViewModel.setNextTabAsSelected(
    tabEntity: TabEntity,
) {
    viewModelScope.launch(context = Dispatchers.IO) {
        runSetNextTabAsSelected(
            tabEntity = tabEntity,
        )
    }
}
