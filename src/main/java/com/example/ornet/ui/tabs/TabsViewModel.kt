/*
 * Holds the tab switcher state for normal and private tabs by wrapping the repository's live lists
 * and a per-tab WebView session store. Constants.IS_PRIVATE_TAB decides which list every index
 * lookup and deletion works on. Deleting a tab first compares its position with the selected tab's
 * position. Then, on the external scope, it removes the tab and its session, posts the tab to show
 * next through a single-shot event and saves that tab as current. Creating and selecting tabs run
 * on viewModelScope, while deletions run on externalScope.
 */
package com.example.ornet.ui.tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.constants.Constants
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.domain.repo.local.TabsRepository
import com.example.ornet.webview.WebViewSessionInMemoryStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabsViewModel(
    val tabsRepository: TabsRepository,
    private val externalScope: CoroutineScope,
) : ViewModel() {

    var liveTabs: LiveData<List<TabEntity>> = tabsRepository.normalLiveTabs
    var privateTabs: MutableLiveData<List<TabEntity>> = tabsRepository.privateLiveTabs

    data class NewTabAfterDeletion(val tabEntity: TabEntity)

    val webViewSessionStorage = WebViewSessionInMemoryStorage()
    val command = SingleLiveEvent<Command>()
    val newPrivateTabAfterDeletion = SingleLiveEvent<NewTabAfterDeletion>()
    val newNormalTabAfterDeletion = SingleLiveEvent<NewTabAfterDeletion>()

    /** True while the shown page of the switcher has no tabs, so its tab options have nothing to act on. */
    val disableOptions = MutableLiveData<Boolean>()

    fun requestNewTab() {
        viewModelScope.launch {
            tabsRepository.createNewTab()
            // Posted only after createNewTab returns, so observers react once the new tab exists
            // in the repository.
            command.postValue(Command.OnNewTabCreated)
        }
    }

    fun selectTab(tab: TabEntity) {
        viewModelScope.launch {
            tabsRepository.saveCurrentTabId(tab.tabId)
        }
    }

    /**
     * These ids are what selectedTabIndex matches against for each mode; they are not read from
     * selectedTabId.
     */
    var normalSelectedTab: String = ""
    var privateSelectedTab: String = ""
    /**
     * Reads and writes the repository directly on the calling thread, unlike selectTab, which
     * saves from a coroutine.
     */
    var selectedTabId: String
        get() = tabsRepository.getCurrentTabId()
        set(tabId: String) = tabsRepository.saveCurrentTabId(tabId)

    /**
     * Gives the position of the active mode's selected id: 0 while that list has no value yet, -1
     * when the id is not in it.
     */
    val selectedTabIndex: Int
        get() {
            if (Constants.IS_PRIVATE_TAB){
                privateTabs.value?.forEachIndexed { index, tabEntity ->
                    if (tabEntity.tabId == privateSelectedTab) {
                        return index
                    }
                } ?: return 0
                return -1
            }
            else{
                liveTabs.value?.forEachIndexed { index, tabEntity ->
                    if (tabEntity.tabId == normalSelectedTab) {
                        return index
                    }
                } ?: return 0
                return -1
            }

        }

    /**
     * Gives the tab's position rather than its id. For example, with the list [a, b, c], tab c
     * gives 2. It returns 0 when the active list has no value and -1 when the tab is absent.
     */
    fun getTabId(tabEntity: TabEntity): Int {
        if (Constants.IS_PRIVATE_TAB){
            privateTabs.value?.forEachIndexed { index, tab ->
                if (tab.tabId == tabEntity.tabId) {
                    return index
                }
            } ?: return 0
        }
        else{
            liveTabs.value?.forEachIndexed { index, tab ->
                if (tab.tabId == tabEntity.tabId) {
                    return index
                }
            } ?: return 0
        }

        return -1
    }

    fun deleteTAb(tabEntity: TabEntity) {
        val tabId = getTabId(tabEntity)

        if (selectedTabIndex == tabId) {
            // The selected tab is being removed: pick a neighbouring tab to select next.
            val pickedTabEntity = if (Constants.IS_PRIVATE_TAB) {
                // A single remaining tab leaves no neighbour, so the null result sends the
                // deletion to the branch below.
                if (privateTabs.value?.size == 1) {
                    null
                } else if (privateTabs.value != null && tabId == privateTabs.value!!.size - 1) {
                    privateTabs.value?.getOrNull(tabId - 1)
                } else {
                    privateTabs.value?.getOrNull(tabId + 1)
                }
            }
            else {
                if (liveTabs.value?.size == 1) null
                else if (liveTabs.value != null && tabId == liveTabs.value!!.size - 1) liveTabs.value?.getOrNull(tabId - 1)
                else liveTabs.value?.getOrNull(tabId + 1)
            }
             if (pickedTabEntity != null) {
                 externalScope.launch {
                     tabsRepository.deleteTab(tabEntity)
                     webViewSessionStorage.deleteSession(tabEntity.tabId)
                     if (Constants.IS_PRIVATE_TAB){
                         newPrivateTabAfterDeletion.postValue(NewTabAfterDeletion(pickedTabEntity))
                     } else {
                         newNormalTabAfterDeletion.postValue(NewTabAfterDeletion(pickedTabEntity))
                     }

                     // Runs after the deletion in this coroutine, but selectTab starts its own
                     // coroutine on viewModelScope to save the id.
                     selectTab(pickedTabEntity)
                 }
            }
            else {
                externalScope.launch {
                    // In normal mode a replacement tab is created before the old one is removed,
                    // so the normal list is not left empty. Private mode just removes it.
                    if (!Constants.IS_PRIVATE_TAB) {
                        tabsRepository.createNewTab()
                    }
                    tabsRepository.deleteTab(tabEntity)
                    webViewSessionStorage.deleteSession(tabEntity.tabId)
                }

            }
        } else {
            // The selected tab is looked up before the deletion runs, so its index still refers to
            // the unchanged list. It is posted again so the view keeps showing it.
            val selectedTabEntity = if (Constants.IS_PRIVATE_TAB) privateTabs.value?.getOrNull(selectedTabIndex)
            else liveTabs.value?.getOrNull(selectedTabIndex)
            if (selectedTabEntity != null) {
                externalScope.launch {
                    tabsRepository.deleteTab(tabEntity)
                    webViewSessionStorage.deleteSession(tabEntity.tabId)
                    if (Constants.IS_PRIVATE_TAB){
                        newPrivateTabAfterDeletion.postValue(NewTabAfterDeletion(selectedTabEntity))
                    } else {
                        newNormalTabAfterDeletion.postValue(NewTabAfterDeletion(selectedTabEntity))
                    }
                    selectTab(selectedTabEntity)
                }
            } else {
                // No selected tab was found in the list, so the tab is only removed, with no
                // follow-up selection.
                closeTab(tabEntity)
            }
        }
    }

    fun closeTab(tab: TabEntity) {
        externalScope.launch{
            tabsRepository.deleteTab(tab)
            webViewSessionStorage.deleteSession(tab.tabId)
        }
    }

    fun deleteAllTabs() {
        externalScope.launch {
            tabsRepository.deleteAllTabs()
            webViewSessionStorage.deleteAllSessions()
            // Only normal mode gets a fresh tab after clearing. Private mode is left with no tabs.
            if (!Constants.IS_PRIVATE_TAB){
                tabsRepository.createNewTab()
            }
        }
    }

    sealed class Command {
        object OnNewTabCreated : Command()
        object OnTabSelected : Command()
        data class CloseTab(val isPrivate: Boolean, val tabId: String) : Command()
    }
}
