/*
 * Keeps private tabs only in memory and publishes every change as a fresh copy through tabs, so
 * observers never hold the mutable backing list. Every method locks on privateTabs, so calls from
 * different threads do not interleave.
 */
package com.example.ornet.data.local.tabs

import androidx.lifecycle.MutableLiveData

object PrivateTab {
    // it's an in-memory variable related only to private tabs.
    private val privateTabs = mutableListOf<TabEntity>()

    val tabs = MutableLiveData<List<TabEntity>>()

    fun addNewTab(newTab: TabEntity) = synchronized(privateTabs) {
        privateTabs.add(newTab)
        // postValue may be called from any thread, and a tab whose tabId is already present is
        // added again rather than rejected.
        tabs.postValue(privateTabs.toList())
    }

    fun deleteAllTab() = synchronized(privateTabs) {
        privateTabs.removeAll(privateTabs)
        tabs.postValue(privateTabs.toList())
    }

    fun deleteTab(tabEntity: TabEntity) = synchronized(privateTabs) {
        privateTabs.remove(tabEntity)
        tabs.postValue(privateTabs.toList())
    }

    fun getTab(tabId: String): TabEntity? = synchronized(privateTabs) {
        // When tabIds repeat, the tab added earliest is returned.
        privateTabs.firstOrNull { it.tabId == tabId }
    }

    fun updateTab(tabEntity: TabEntity) = synchronized(privateTabs) {
        // The stored instance is changed in place, so lists posted earlier that share it also show
        // the new fields. When no tab matches, nothing changes, but a copy is still posted.
        val target = privateTabs.firstOrNull { it.tabId == tabEntity.tabId }
        // update the instance in private tab
        if (target != null) {
            target.url = tabEntity.url
            target.title = tabEntity.title
            target.position = tabEntity.position
            target.tabPreviewFile = tabEntity.tabPreviewFile
            target.favIconFile = tabEntity.favIconFile
            target.skipHome = tabEntity.skipHome
        }

        // propagate changes to the viewers
        tabs.postValue(privateTabs.toList())
    }
}
