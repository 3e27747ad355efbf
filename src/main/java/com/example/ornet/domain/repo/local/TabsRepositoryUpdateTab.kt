/*
 * Writes a whole TabEntity to PrivateTab or tabsDao as the caller's isPrivate flag picks, without
 * reading Constants.IS_PRIVATE_TAB as the delete classes do.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.data.local.tabs.PrivateTab
import com.example.ornet.data.local.tabs.TabEntity

class TabsRepositoryUpdateTab(
    private val isPrivate: Boolean,
    private val tabEntity: TabEntity,
    private val repository: TabsRepository
)
{
    suspend operator fun invoke ()
    {
        if (isPrivate){
            PrivateTab.updateTab(tabEntity)
        }
        else{
            repository.tabsDao.updateTab(tabEntity)

        }
    }
}
