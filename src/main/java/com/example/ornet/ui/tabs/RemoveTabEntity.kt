/*
 * Removing a tab deletes its record and session, then posts the tab that should take its place to
 * the private or normal stream and saves that tab as current.
 */
package com.example.ornet.ui.tabs

import androidx.lifecycle.viewModelScope
import com.example.ornet.common.constants.Constants
import com.example.ornet.data.local.tabs.TabEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun TabsViewModel.runRemoveTabEntity(
    removeTabEntity: TabEntity, 
    selectedTabEntity: TabEntity
){
    tabsRepository.deleteTab(removeTabEntity)
    webViewSessionStorage.deleteSession(removeTabEntity.tabId)

    if (Constants.IS_PRIVATE_TAB) {
        // postValue is used because this runs off the main thread, so observers get the value
        // later, on the main thread.
        newPrivateTabAfterDeletion.postValue(TabsViewModel.NewTabAfterDeletion(selectedTabEntity))
    } else {
        newNormalTabAfterDeletion.postValue(TabsViewModel.NewTabAfterDeletion(selectedTabEntity))
    }

    // selectTab launches its own coroutine, so the current tab id may be saved after this function
    // has returned.
    selectTab(selectedTabEntity)
}

fun TabsViewModel.removeTabEntity(
    removeTabEntity: TabEntity, 
    selectedTabEntity: TabEntity
) {
    viewModelScope.launch(context = Dispatchers.IO) {
        runRemoveTabEntity(
            removeTabEntity = removeTabEntity, 
            selectedTabEntity = selectedTabEntity
        )
    }
}
