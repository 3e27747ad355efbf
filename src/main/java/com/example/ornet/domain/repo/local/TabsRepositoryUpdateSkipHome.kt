/*
 * Sets a tab's skipHome flag in the store chosen by isPrivate.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.data.local.tabs.PrivateTab

class TabsRepositoryUpdateSkipHome(
    private val isPrivate: Boolean,
    private val tabId: String,
    private val skipHome: Boolean,
    private val repository: TabsRepository
) {
    suspend operator fun invoke ()
    {
        if(isPrivate){
            // Assigns skipHome on the object getTab returns, without calling updateTab, and an
            // unknown id is skipped by the safe call.
            PrivateTab.getTab(tabId)?.skipHome = skipHome
        }
        else{
            repository.tabsDao.updateSkipHome(
                tabId, skipHome
            )
        }
    }
}
