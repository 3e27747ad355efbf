/*
 * Routes tab creation, lookup, update and deletion to one of two stores: the TabsDao for normal
 * tabs and the PrivateTab holder for private tabs. Most methods pick the store from the global
 * Constants.IS_PRIVATE_TAB flag at call time, while the update and lookup methods take an
 * isPrivate argument, some defaulting to that flag. The current tab id lives in TabsPreferences,
 * which has separate normal and private slots. Creating a tab inserts the entity first and then
 * usually records its id as current.
 */
package com.example.ornet.domain.repo.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.ornet.common.constants.Constants
import com.example.ornet.data.local.tabs.PrivateTab
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.data.local.tabs.TabsDao
import com.example.ornet.ui.tabs.util.TabsPreferences
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TabsRepository(internal val tabsDao: TabsDao) {

    var normalLiveTabs: LiveData<List<TabEntity>> = tabsDao.liveTabs()
    var privateLiveTabs: MutableLiveData<List<TabEntity>> = PrivateTab.tabs
    /**
     * The argument is read once, when the repository is built, so later saveCurrentTabId calls do
     * not change which tab this query observes; it also uses only the normal slot.
     */
    val liveSelectedTab: LiveData<TabEntity?> =
        tabsDao.liveSelectedTAb(TabsPreferences.currentTabId())


    companion object {
        fun generateTabId(): String {
            return UUID.randomUUID().toString()
        }
    }

    /**
     * Writes to the slot matching the flag, which is the same slot getCurrentTabId reads back.
     */
    fun saveCurrentTabId(id: String) {
        if (Constants.IS_PRIVATE_TAB) {
            TabsPreferences.saveCurrentPrivateTabId(id)
        } else {
            TabsPreferences.saveCurrentTabId(id)
        }
    }

    /**
     * Both branches give the new tab the title "Home" and always make it current.
     */
    suspend fun createNewTab(): String {
        return if (Constants.IS_PRIVATE_TAB) {
            val newTabId = generateTabId()
            PrivateTab.addNewTab(TabEntity(newTabId).apply { title = "Home" })
            saveCurrentTabId(newTabId)
            newTabId
        } else {
            val newTabId = generateTabId()
            tabsDao.insertTab(TabEntity(newTabId).apply { title = "Home" })
            saveCurrentTabId(newTabId)
            newTabId
        }
    }

    /**
     * Unlike createNewTab, title stays null unless one is passed. With setCurrent false the tab is
     * stored but the current id is left untouched.
     */
    suspend fun createNewTabEntity(
        url: String? = null,
        skipHome: Boolean = false,
        title: String? = null,
        setCurrent: Boolean = true
    ): TabEntity {
        return if (Constants.IS_PRIVATE_TAB) {
            val newId = generateTabId()
            val entity = TabEntity(newId).apply {
                this.skipHome = skipHome
                this.url = url
                this.title = title
            }
            PrivateTab.addNewTab(entity)
            if (setCurrent) {
                saveCurrentTabId(newId)
            }
            entity
        } else {
            val newId = generateTabId()
            val entity = TabEntity(newId).apply {
                this.skipHome = skipHome
                this.url = url
                this.title = title
            }
            tabsDao.insertTab(entity)
            if (setCurrent) {
                saveCurrentTabId(newId)
            }
            entity
        }
    }

    /**
     * Always inserts a normal tab and writes the normal slot directly, whatever the flag. When the
     * flag is set it also creates a private tab, so both slots then point to fresh tabs.
     */
    suspend fun createNormalTabButPrivateOnCondition() {
        val newTabId = generateTabId()
        tabsDao.insertTab(TabEntity(newTabId).apply { title = "Home" })
        TabsPreferences.saveCurrentTabId(newTabId)
        if (Constants.IS_PRIVATE_TAB) {
            val newPrivateTabId = generateTabId()
            PrivateTab.addNewTab(TabEntity(newPrivateTabId).apply { title = "Home" })
            TabsPreferences.saveCurrentPrivateTabId(newPrivateTabId)
        }
    }

    /**
     * Clears both stores regardless of the flag, unlike deleteAllTabs, which clears only one.
     */
    suspend fun deleteAllPrivateAndNormalTabs() {
        withContext(Dispatchers.IO) {
            tabsDao.deleteAllTabs()
            PrivateTab.deleteAllTab()
        }
    }

    /**
     * Counts only DAO rows, so private tabs are never included.
     */
    suspend fun getTabsCount(): Int {
        return tabsDao.tabsCount()
    }

    suspend fun deleteTab(tab: TabEntity) {
        withContext(Dispatchers.IO) {
            if (Constants.IS_PRIVATE_TAB) {
                PrivateTab.deleteTab(tab)
            } else {
                tabsDao.deleteTab(tab)
            }
        }
    }

    suspend fun deleteAllTabs() {
        withContext(Dispatchers.IO) {
            if (Constants.IS_PRIVATE_TAB) {
                PrivateTab.deleteAllTab()
            } else {
                tabsDao.deleteAllTabs()
            }
        }
    }

    fun getCurrentTabId(): String {
        return if (Constants.IS_PRIVATE_TAB) {
            TabsPreferences.currentPrivateTabId()
        } else {
            TabsPreferences.currentTabId()
        }
    }

    suspend fun updateSkipHome(tabId: String, skipHome: Boolean, isPrivate: Boolean) {
        withContext(Dispatchers.IO) {
            if (isPrivate) {
                // Changes the stored private entity in place. An unknown id makes the safe call a
                // no-op.
                PrivateTab.getTab(tabId)?.skipHome = skipHome
            } else {
                tabsDao.updateSkipHome(tabId, skipHome)
            }
        }
    }

    suspend fun updateOpenedPage(tabId: String, url: String, title: String, isPrivate: Boolean) {
        withContext(Dispatchers.IO) {
            if (isPrivate) {
                // The private branch stores a copy with skipHome forced to true, while the DAO
                // call receives only url and title. A missing private tab is skipped.
                PrivateTab.getTab(tabId)?.let {
                    val tab = it.copy(url = url, title = title, skipHome = true)
                    PrivateTab.updateTab(tab)
                }
            } else {
                tabsDao.updateOpenedPage(tabId, url, title)
            }
        }
    }

    /**
     * The default is evaluated on each call, so it follows the flag's value at that moment.
     */
    suspend fun getTab(tabId: String, isPrivate: Boolean = Constants.IS_PRIVATE_TAB): TabEntity? {
        return withContext(Dispatchers.IO) {
            if (isPrivate) {
                PrivateTab.getTab(tabId)
            } else {
                tabsDao.tab(tabId)
            }
        }
    }

    suspend fun updateTab(tab: TabEntity, isPrivate: Boolean = Constants.IS_PRIVATE_TAB) {
        withContext(Dispatchers.IO) {
            if (isPrivate) {
                PrivateTab.updateTab(tab)
            } else {
                tabsDao.updateTab(tab)
            }
        }
    }
}
