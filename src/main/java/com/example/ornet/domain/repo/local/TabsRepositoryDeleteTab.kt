/*
 * Deletes one tab from the store that Constants.IS_PRIVATE_TAB selects.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.common.constants.Constants
import com.example.ornet.data.local.tabs.PrivateTab
import com.example.ornet.data.local.tabs.TabEntity

class TabsRepositoryDeleteTab(
    private val tabEntity: TabEntity,
    private val repository: TabsRepository
) {
    suspend operator fun invoke ()
    {
        // The global flag, not tabEntity, picks the store, so the flag must match where this tab
        // is kept.
        if (Constants.IS_PRIVATE_TAB ){
            PrivateTab.deleteTab(tabEntity)
        }
        else{
            repository.tabsDao.deleteTab(tabEntity)

        }
    }
}
