/*
 * Clears tabs from both stores, tabsDao and PrivateTab, whatever the private-mode flag says.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.data.local.tabs.PrivateTab

class TabsRepositoryDeleteAllPrivateAndNormalTabs(
    private val repository: TabsRepository
) {
    suspend operator fun invoke ()
    {
        repository.tabsDao.deleteAllTabs()
        PrivateTab.deleteAllTab()
    }
}
