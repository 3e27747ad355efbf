/*
 * Keeps an OrNetSession's navigation state in step with GeckoView history updates and refreshes
 * the activity's bottom navigation after each one. For URLs containing "youtube" it also sets
 * share and display data. With the StartPage engine it marks the search view and the session as
 * loaded.
 */
package com.example.ornet.ui.browser

import com.example.ornet.common.ext.sessionId
import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.browsertab.enums.SelectedSearchEngine
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.util.DomainNameExtractor
import org.mozilla.geckoview.GeckoSession

class GeckoHistoryDelegate(
    private val currentSession: OrNetSession,
    private val activity: GeckoBrowserActivity
) : GeckoSession.HistoryDelegate {

    override fun onHistoryStateChange(
        session: GeckoSession,
        historyList: GeckoSession.HistoryDelegate.HistoryList
    ) {
        currentSession.updateNavigation(historyList)
        activity.updateBottomNavigationUi()
        // Only the newest history entry is checked. An empty list, a null URI, or a URI without
        // "youtube" leaves the share URL, current URL and title unchanged.
        historyList.ifEmpty { null }?.let { list ->
            list.lastOrNull()?.uri?.let { uri ->

                if (!uri.contains("youtube")) {
                    return@let
                }
                currentSession.apply {
                    setShareUrl(uri)
                    currentUrl = uri
                    canShareUrl = true

                    // A URI with no dot keeps its previous title instead of being passed to
                    // getBaseDomain.
                    if (uri.contains('.')) {
                        currentTitle = DomainNameExtractor.getBaseDomain(uri)
                    }
                }
            }
        }

        when (PreferenceSettings.selectedSearchEngine) {
            SelectedSearchEngine.StartPage -> {
                activity.viewModel.updateSearchViewState(SearchViewState.Loaded)
                session.sessionId?.let { activity.viewModel.sessionIsLoaded(it) }
            }
            else -> {

            }
        }
    }

}
