/*
 * Fetches one tab by id from PrivateTab or tabsDao, picked by the caller's isPrivate flag rather
 * than the global constant.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.data.local.tabs.PrivateTab
import com.example.ornet.data.local.tabs.TabEntity

class TabsRepositoryGetTab(
    private val isPrivate: Boolean,
    private val tabId: String,
    private val repository: TabsRepository
)
{
    /**
     * The nullable return type means callers must handle a missing tab.
     */
    suspend operator fun invoke ():TabEntity?
    {
        if (isPrivate){
            return PrivateTab.getTab(tabId)
        }
        else{
            return repository.tabsDao.tab(tabId)
        }
    }
}
