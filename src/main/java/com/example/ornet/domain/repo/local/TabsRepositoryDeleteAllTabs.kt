/*
 * Clears tabs from only one store, chosen by the global Constants.IS_PRIVATE_TAB flag read when
 * invoked rather than by a constructor argument.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.common.constants.Constants
import com.example.ornet.data.local.tabs.PrivateTab

class TabsRepositoryDeleteAllTabs(
    private val repository: TabsRepository
) {
    suspend operator fun invoke ()
    {
        if (Constants.IS_PRIVATE_TAB){
            PrivateTab.deleteAllTab()
        }
        else{
            repository.tabsDao.deleteAllTabs()
        }

    }
}
