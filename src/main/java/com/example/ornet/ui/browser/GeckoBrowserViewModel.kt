package com.example.ornet.ui.browser

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.getSessionId
import com.example.ornet.data.local.searched_history.SearchedHistory
import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.domain.repo.local.SearchSuggestionRepository
import com.example.ornet.domain.repo.local.SearchedHistoryRepository
import com.example.ornet.domain.repo.local.TabsRepository
import com.example.ornet.domain.repo.remote.NewsRepository
import com.example.ornet.ui.browser.models.news.News
import com.example.ornet.util.SettingsPreference
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSessionSettings

@HiltViewModel
class GeckoBrowserViewModel @Inject constructor(
    application: Application,
    val newsRepository: NewsRepository,
    val tabsRepository: TabsRepository,
    val searchedHistoryRepository: SearchedHistoryRepository,
    val searchSuggestionRepository: SearchSuggestionRepository
) : AndroidViewModel(application) {

    fun getNews() {
        viewModelScope.launch {
            try {
                val result = newsRepository.getNews()
                news.postValue(result)
            } catch (e: Exception) {
                news.postValue(arrayListOf())
            }
        }
    }

    fun getNewsWithCategory(category: String, pageNo: String) {
        viewModelScope.launch {
            try {
                val results = newsRepository.getNewsWithCategory(category, pageNo)
                // An empty posts list throws here and falls into the catch below, so observers get
                // an empty list.
                val list = results.posts[0].news
                val maxRecor = results.posts[0].totalRecords
                // Page "1" replaces the cached list and stores the record total; any other page
                // appends to the cached list, so pages 1 and 2 of 10 items each leave 20 cached.
                if (pageNo.equals("1")) {
                    newsCache[category] = list
                    maxRecordsCache[category] = maxRecor
                } else {
                    val currentList: MutableList<News> =
                        newsCache[category]?.toMutableList() ?: mutableListOf()
                    currentList.addAll(list)
                    newsCache[category] = currentList
                }
                maxRecords = maxRecor
                // Only the page just fetched is posted, not the accumulated list in newsCache.
                categorizedNews.postValue(list)
            } catch (e: Exception) {
                // Any failure posts an empty list rather than an error, so observers cannot tell
                // failure from no results.
                categorizedNews.postValue(arrayListOf())
            }
        }
    }

    fun getSearchSuggestions(query: String) {
        viewModelScope.launch {
            try {
                val sugg = searchSuggestionRepository.getSearchSuggestion(query)
                println("debugtime listsize " + sugg.size)
                searchedSuggestionList.setValue(convertSuggestionToHistoryAndSuggestion(sugg))
            } catch (_: CancellationException) {
            }
        }
    }

    fun getSearchedHistoryCount() {
        viewModelScope.launch {
            searchedHistoryCount.value = searchedHistoryRepository.getSearchedHistoryCount()
        }
    }

    fun insertSearchedHistory(searchedHistory: SearchedHistory) {
        viewModelScope.launch {
            // Searches made in private tabs are not recorded
            if (!Constants.IS_PRIVATE_TAB)
                searchedHistoryRepository.insertSearchedHistory(searchedHistory)
        }
    }

    fun openInBackgroundTab(url: String, title: String) {
        viewModelScope.launch {
            tabsRepository.createNewTabEntity(url, true, title, false)
        }
    }

    fun openInNewTab(url: String, skipHome: Boolean, popup: GeckoSession?, openerTabId: String) {
        viewModelScope.launch {
            val newTabEntity = tabsRepository.createNewTabEntity(url, skipHome)
            val sessionSettings = GeckoSessionSettings.Builder()
                .usePrivateMode(Constants.IS_PRIVATE_TAB)
                .useTrackingProtection(SettingsPreference.isDoNotTrackEnabled())
                .build()

            // A supplied popup session is used as it is, so sessionSettings applies only to a
            // newly created session.
            val newBrowserSession = (popup ?: GeckoSession(sessionSettings))

            val orNetSession = OrNetSession(newTabEntity.tabId, newBrowserSession).apply {
                this.currentUrl = url
                this.skipHome = skipHome
                this.openerTabId = openerTabId

                // A popup session is already loading content
                if (popup != null)
                    browserViewState = BrowserState.CanBrowse

                getSessionId(this.geckoSession)?.let { sessionId ->
                    setSessionIdViaReflection(sessionId)
                }

            }

            // The session is added before the command is posted, so observers handling it can find
            // it in orNetSessions.
            orNetSessions.add(orNetSession)
            command.postValue(Command.OnNewSessionCreated(orNetSession))
        }
    }
}
