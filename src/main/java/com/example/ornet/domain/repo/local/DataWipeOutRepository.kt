/*
 * Wipes the app's stored data in one suspend call. It empties the bookmark, folder, frequent-site,
 * history, suggestion and searched-history tables through their DAOs, removes all tabs and opens a
 * fresh one, and cancels work through the EvtaDor instance. It then clears the saved-suggestions
 * flag and requests server settings again for this installation. The steps run one after another
 * on the caller's coroutine context, with no dispatcher switch here.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.data.local.bookmarks.BookmarksDao
import com.example.ornet.data.local.folders.BookmarkFolderDao
import com.example.ornet.data.local.frequents.FrequentsDao
import com.example.ornet.data.local.history.HistoryDao
import com.example.ornet.data.local.searched_history.SearchedHistoryDao
import com.example.ornet.data.local.suggestion.SuggestionDao
import com.example.ornet.util.FirstTimeAppRunSharedPreference
import com.example.ornet.util.SharedPreferencesHelper
import com.evtador.EvtaDor

class DataWipeOutRepository(
    private val bookmarksDao: BookmarksDao,
    private val bookmarkFolderDao: BookmarkFolderDao,
    private val frequentsDao: FrequentsDao,
    private val historyDao: HistoryDao,
    private val suggestionDao: SuggestionDao,
    private val searchedHistoryDao: SearchedHistoryDao,
    private val tabsRepository: TabsRepository,
    private val evtaDor: EvtaDor,
    private val settingsRepository: SettingsRepository
) {
    /**
     * Creating the tab must follow the tab deletion, or the new tab would be removed along with
     * the rest.
     */
    suspend fun resetAllAppData() {
        // Delete all data from each table
        bookmarksDao.deleteAllBookmarks()
        bookmarkFolderDao.deleteAllFolder()
        frequentsDao.deleteAllFrequentSites()
        historyDao.deleteAllHistory()
        suggestionDao.deleteAllSuggestions()
        searchedHistoryDao.deleteAllSearchedHistory()
        // clear Tabs from db
        tabsRepository.deleteAllPrivateAndNormalTabs()
        // create a new tab after reset
        tabsRepository.createNormalTabButPrivateOnCondition()
        // cancel all downloads
        evtaDor.cancelAll()
        // Reset the saved-suggestions flag
        FirstTimeAppRunSharedPreference.setSuggestionsSavedInDB(false)

        // reload server settings for this installation
        val installationID = SharedPreferencesHelper.getInstallationAppId()
        // The installation ID is not among the data cleared above, so the same ID used before the
        // wipe is sent again.
        settingsRepository.getServerSettings(installationID)
    }

}
