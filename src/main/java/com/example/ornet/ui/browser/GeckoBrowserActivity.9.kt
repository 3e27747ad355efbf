package com.example.ornet.ui.browser

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import com.example.ornet.R
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.showMessageDialog
import com.example.ornet.common.ext.isOnionSite
import com.example.ornet.common.ext.geckobrowser.stopVpnAndStartTor
import com.example.ornet.common.vpn.ipc.VpnControlClient
import com.example.ornet.data.local.searched_history.SearchedHistory
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.domain.model.OrNetSession
import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState
import com.example.ornet.ui.browser.compose.home.state.HomeFocusBridge
import com.example.ornet.ui.browser.compose.home.state.SearchRowUi
import com.example.ornet.ui.browser.compose.home.state.SearchRowsStore
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.browser.compose.state.PageProgressUiState
import com.example.ornet.ui.browser.models.HistoryAndSuggestion
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.ui.more.Hilt_SettingsActivity
import com.example.ornet.util.BasicGeckoViewPrompt
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.webview.GeckoPrivacy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.mozilla.geckoview.BasicSelectionActionDelegate
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoSession

class GeckoBrowserActivity : Hilt_SettingsActivity() {
    lateinit var rootView: ComposeView
    val scope: CoroutineScope = MainScope()
    val shell = BrowserShellState()
    val searchRows = SearchRowsStore()
    var runtime: GeckoRuntime? = null

    val homeFocus = HomeFocusBridge()
    val homeListState = LazyListState()
    val homeCollapse = HomeCollapseState()
    var refocusHomeSearch = false

    /**
     * This is a list position plus the collapse state, restored when the home screen is shown
     * again.
     */
    class HomeScroll(val index: Int, val offset: Int, val collapsed: Boolean)

    // Saved home list position, keyed by whether the private tab is active
    val homeScrolls = hashMapOf<Boolean?, HomeScroll>()

    lateinit var basicGeckoViewPrompt: BasicGeckoViewPrompt
    var closedTabId: String? = null
    var refocusAddressSearch = false
    var alreadyLoading = false
    var pageProgress: PageProgressUiState? by mutableStateOf(null)

    override fun onSaveInstanceState(outState:Bundle) {
        super.onSaveInstanceState(outState)
        // Stored as 1 when collapsed and 0 when expanded.
        outState.putInt("motion_state", if (homeCollapse.collapsed) 1 else 0)
    }

    fun onSearchHistoryDelete(row: SearchRowUi.History) {
        // Only the first history item with a matching title is deleted from storage. All rows with
        // that title are removed from the list.
        searchRows.originalList.filterIsInstance<HistoryAndSuggestion.HistoryItem>()
            .find { it.searchedHistory.title == row.title }
            ?.let { viewModel.deleteSelectedSearchedHistory(it.searchedHistory) }
        searchRows.removeHistory(row.title)
        syncSearchRows()
    }

    fun onSearchRowPicked(url: String) {
        // History is saved in both branches.
        viewModel.insertSearchedHistory(SearchedHistory(0L, url))
        // Without search focus, a picked row switches to the browser layout before loading.
        if (!shell.searchFocused) {
            hideSuggestionsRecyclerViewOfHomeScreen()
            hideSuggestionsRecyclerViewOfGeckoView()
            goToBrowser()
            loadWebUrl(url)
            return
        }
        setAddressText(url)
        shell.clearSearchFocus()
        hideSuggestionsRecyclerViewOfGeckoView()
        loadWebUrl(url)
    }

    override fun onStart() {
        setPrivateModeUiIfNeeded()
        // Nothing here runs while either search field has focus.
        if (!homeUiState.searchFocused) {
            if (!shell.searchFocused) {
                // skipHome is consumed once. While it is null, the current layout is kept.
                val skip = Constants.skipHome
                if (skip != null) {
                    if (skip) configureBrowserLayout() else configureHomeLayout()
                    Constants.skipHome = null
                }
                setTorProxyBasedOnConnectionMode()
                viewModel.startBrowsing()
            }
        }
        super.onStart()
    }

    override fun onStop() {
        SharedPreferencesHelper.setLastAppClosedTime(System.currentTimeMillis().toString())
        // Which search field had focus is recorded here, before focus is cleared further down.
        refocusAddressSearch = shell.searchFocused && !shell.homeVisible
        refocusHomeSearch = homeUiState.searchFocused && shell.homeVisible
        // With no search focus, the search rows and overlay are hidden and the Gecko view is shown
        // again.
        if (!shell.searchFocused) {
            shell.setSearchRowsVisible(false)
            shell.setSearchOverlayVisible(false)
            enableAppBarScroll()
            shell.setGeckoVisible(true)
        }
        homeFocus.clearFocus()
        shell.clearSearchFocus()
        super.onStop()
    }

    fun openInNewTab(
        url: String,
        shouldNavigateInActivity: Boolean,
        openerTabSession: GeckoSession?,
        openerTabId: String?,
    ) {
        // With the tab option menu shown, the tab is updated directly. Otherwise a preview is
        // saved with a no-op callback.
        if (viewModel.isTabOptionMenuShown().value == true) {
            viewModel.getCurrentOrNetSession()?.let { viewModel.updateTab(it) }
        } else {
            savePreview { _, _ -> }
        }

        viewModel.openInNewTab(url, shouldNavigateInActivity, openerTabSession, openerTabId)
    }

    fun onTabsDismissed(entity: TabEntity?) {
        setPrivateModeUiIfNeeded()
        setTabsCount()
        setTorProxyBasedOnConnectionMode()
        // A null entity only restarts browsing and leaves the layout unchanged.
        if (entity == null) {
            viewModel.startBrowsing()
            return
        }
        if (viewModel.skipsHome(entity)) {
            configureBrowserLayout()
            shell.setGeckoVisible(true)
        } else {
            restoreHomeScroll()
            configureHomeLayout()
        }
        // Selection is posted so it runs after the layout changes above.
        rootView.post { viewModel.selectTab(entity) }
    }

    fun renderSession(session: OrNetSession) {
        viewModel.isTabOptionMenuShown().postValue(false)
        session.browserViewState?.let {
            if (viewModel.thereWasSomeError(it)) {
                // After an error, a reload is requested only for sessions that skip the home
                // screen.
                session.shouldReload = session.skipHome
            } else {
                viewModel.updateBrowserViewState(it)
            }
        }

        session.searchViewState?.let {
            shell.setProgressVisible(true)
            val p = session.lastProgress
            // lastProgress is a percentage. 45 gives a fraction of 0.45, while 100 maps to 0, so a
            // finished load shows an empty bar instead of a full one.
            val fraction = (p / 100f).let { v -> if (v == 1f) 0f else v }
            pageProgress =
                PageProgressUiState(
                    fraction = fraction,
                    indeterminate = false
                )
            viewModel.updateSearchViewState(it)
            if (it == SearchViewState.Loaded) shell.setProgressVisible(false)
        } ?: shell.setProgressVisible(false)

        // shouldReload is reset before the load, so one request triggers only one reload.
        if (session.shouldReload) {
            viewModel.setShouldSaveHistory(true)
            session.shouldReload = false
            session.currentUrl?.let { current ->
                loadWebUrl(current)
                alreadyLoading = true
            }
        } else {
            viewModel.setShouldSaveHistory(false)
        }

        if (!session.skipHome) configureHomeLayout() else configureBrowserLayout()

        val gs = session.geckoSession

        // This is an identity check. A different session is released from the view before gs is
        // attached below.
        val hasSession = geckoView.session === gs

        if (!hasSession) {
            geckoView.releaseSession()
        }

        // Settings are applied before the session is opened or attached.
        gs.settings.allowJavascript = PreferenceSettings.javaScript
        gs.settings.suspendMediaWhenInactive = true

        applyUserAgentMode(session)

        if (gs.isOpen) {
            if (!hasSession) {
                geckoView.setSession(gs)
            }
        } else if (session.openerTabId != null) {
            geckoView.setSession(gs)
        } else {
            // With no runtime, a closed session is neither opened nor attached.
            runtime?.let { current ->
                gs.open(current)
                geckoView.setSession(gs)

                if (session.skipHome) {
                    // A blank currentUrl loads the fallback search page. A non-blank one loads
                    // nothing while Tor is still connecting.
                    session.currentUrl?.takeIf { it.isNotBlank() }?.let { _ ->
                        if (!selectedModeIsTorAndTorIsConnecting()) {
                            loadWebUrl(session.currentUrl!!)
                            alreadyLoading = true
                        }
                    } ?: gs.loadUri("https://duckduckgo.com/")
                }
            }
        }

        gs.settings.suspendMediaWhenInactive = true
        if (gs.isOpen) gs.setActive(true)
        updateBottomNavigationUi()
        // These delegates go on the view model's current session and are skipped when there is
        // none.
        viewModel.getCurrentOrNetSession()?.let { it.geckoSession.navigationDelegate = NavigationDelegate(it, this) }
        viewModel.getCurrentOrNetSession()?.geckoSession?.progressDelegate = ProgressDelegate(this)
        viewModel.getCurrentOrNetSession()?.let { it.geckoSession.historyDelegate = HistoryDelegate(it, this) }
        viewModel.getCurrentOrNetSession()?.geckoSession?.contentDelegate = ContentDelegate(this)
        viewModel.getCurrentOrNetSession()?.geckoSession?.printDelegate = PrintDelegate(this)
        gs.setSelectionActionDelegate(BasicSelectionActionDelegate(this))
        gs.setPromptDelegate(basicGeckoViewPrompt)
        gs.setPermissionDelegate(PermissionDelegate(this))
        setDomainName(session.currentUrl.orEmpty())
        setAddressText(session.currentTitle)
    }

    fun savePreview(function: (OrNetSession?, GeckoBrowserActivity) -> Unit) {
        val currentOrNetSession = viewModel.getCurrentOrNetSession()
        // The session is read before launching, so the callback gets the session that was current
        // at call time.
        scope.launch(Dispatchers.Main) {
            function(currentOrNetSession, this@GeckoBrowserActivity)
        }
    }

    fun onTorSwitchChanged(isChecked: Boolean) {
        if (isOnline(this)) {
            if (isChecked) {
                // When the VPN switch was on, V2Ray is stopped first, and the Tor connecting UI is
                // cleared 500 ms later.
                disableConnectionModeClicks(GeckoBrowserActivity.Transport.TOR)
                if (ConnectionSharedData.vpnConnectSwitchIsChecked) {
                    viewModel.setShouldShowNoInterNetLayout(false)
                    ConnectionSharedData.updateConnectionSwitchesState(true, false)
                    clearVpnConnectingShellUi()
                    VpnControlClient.stopV2Ray(this)
                    runAfterDelay(this, 500L) {
                        clearTorConnectingShellUi()
                    }
                }
                // The Tor switch is set on and the VPN switch off, whatever the earlier state was.
                ConnectionSharedData.updateConnectionSwitchesState(true, false)
                updateConnectionSwitchesState(true, false)
                viewModel.updateConnectionMode(ConnectionMode.TOR)

                stopVpnAndStartTor(this)
            } else {
                ConnectionSharedData.updateConnectionSwitchesState(false, ConnectionSharedData.vpnConnectSwitchIsChecked)
                updateConnectionSwitchesState(false, ConnectionSharedData.vpnConnectSwitchIsChecked)
                // With both switches off, the connection falls back to direct mode with the Tor
                // proxy disabled.
                if (ConnectionSharedData.bothSwitchesAreOff()) {
                    viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                    GeckoPrivacy.disableProxyForTor()
                    clearTorConnectingShellUi()
                    connectionState = ConnectionState.NOT_SECURE
                    viewModel.setDirectModeUiForDialog(this)
                } else if (ConnectionSharedData.vpnConnectSwitchIsChecked) {
                    viewModel.updateConnectionMode(ConnectionMode.VPN)
                    viewModel.setVpnModeUiForDialog()
                    clearTorConnectingShellUi()
                } else {
                    clearTorConnectingShellUi()
                }
                stopTorAndAnyTroubleshootRun()
            }
            return
        }

        // Offline, turning Tor off still goes ahead. Turning it on is refused: the switch is reset
        // and a dialog is shown.
        if (!isChecked) {
            ConnectionSharedData.updateConnectionSwitchesState(false, ConnectionSharedData.vpnConnectSwitchIsChecked)
            updateConnectionSwitchesState(false, ConnectionSharedData.vpnConnectSwitchIsChecked)
            if (ConnectionSharedData.bothSwitchesAreOff()) {
                viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                GeckoPrivacy.disableProxyForTor()
                connectionState = ConnectionState.NOT_SECURE
                viewModel.setDirectModeUiForDialog(this)
            }
            clearTorConnectingShellUi()
            stopTorAndAnyTroubleshootRun()
        } else {
            ConnectionSharedData.updateTorSwitchState(false)
            updateConnectionSwitchesState(false, ConnectionSharedData.vpnConnectSwitchIsChecked)
            showMessageDialog(this, getString(R.string.no_internet), getString(R.string.no_internet_title))
        }
    }

    fun retryTorAfterInvalidConfig() {
        // Passing null disables all connection mode clicks while Tor restarts.
        disableConnectionModeClicks(null)
        torManager.requestWarmupBeforeNextStart()
        ConnectionSharedData.updateConnectionSwitchesState(true, false)
        updateConnectionSwitchesState(true, false)
        showConnectionPanel()
        viewModel.updateConnectionMode(ConnectionMode.TOR)
    }

    fun reloadV2(scheme: String) {
        val session = viewModel.getCurrentOrNetSession()
        // A null session also takes this branch, because null is not equal to NotReached.
        if (session?.browserViewState != GeckoBrowserViewModel.BrowserState.NotReached) {
            if (viewModel.isCurrentUrlHandedOverToGecko()) {
                // When a load was already started from renderSession, the reload is skipped.
                if (!alreadyLoading) {
                    val url = viewModel.getCurrentOrNetSession()?.currentUrl
                    val isConnectedToTor = torManager.isConnected.value == true

                    // An onion URL without a Tor connection loads scheme instead of reloading the
                    // page.
                    if (url != null && url.isOnionSite() && !isConnectedToTor) {
                        loadWebUrl(scheme)
                    } else {
                        viewModel.reloadCurrentSession()
                    }
                }
            } else if(scheme.isNotBlank()) {
                loadWebUrl(scheme)
            }
        } else {
            val currentUrl = session?.currentUrl
            if (currentUrl != null && viewModel.currentSessionIsOpen()) {
                loadWebUrl(currentUrl)
            }
        }
    }

    fun reloadCurrentPage() {
        if (!isOnline(this)) return

        // With no page URL, the address text is loaded instead.
        if (webUrl.isEmpty()) {
            viewModel.updateSearchViewState(SearchViewState.Loading)
            loadWebUrl(shell.searchText)
        } else {
            val session = viewModel.getCurrentOrNetSession() ?: return
            viewModel.updateSearchViewState(SearchViewState.Loading)
            session.currentUrl?.takeIf { viewModel.currentSessionIsOpen() }?.let { reloadV2(it) }
        }
    }

    fun restoreHomeScroll() {
        // Without a saved entry, the list goes to item 0, offset 0, and expanded.
        val saved = homeScrolls[Constants.IS_PRIVATE_TAB]
        if (saved?.collapsed == true) homeCollapse.collapse(notify = false)
        else homeCollapse.expand(notify = false)
        homeListState.requestScrollToItem(
            index = saved?.index ?: 0,
            scrollOffset = saved?.offset ?: 0,
        )
    }

    fun resetHomeScroll() {
        // This does not touch homeScrolls, so a later restore still uses the saved position.
        homeUiState = homeUiState.copy(searchFocused = false, searchDraft = "")
        homeCollapse.expand(notify = false)
        homeScrollToTop()
    }

    fun rememberHomeScroll() {
        homeScrolls[Constants.IS_PRIVATE_TAB] = HomeScroll(
            homeListState.firstVisibleItemIndex,
            homeListState.firstVisibleItemScrollOffset,
            homeCollapse.collapsed
        )

    }

    fun promoShownAfterTutorial() {
        // The promo check runs 3000 ms after the tutorial.
        runAfterDelay(this, 3000L) {
            viewModel.shouldShowPromo()
        }
    }

    fun releaseClosedTab(session: OrNetSession) {
        // Only acts while the given session is the one shown in the view.
        if (geckoView.session != session.geckoSession) return
        val closedId = closedTabId ?: return
        // The tab being shown is not released
        if (closedId == session.sessionId) return
        // closedTabId is cleared before closing, so each closed tab is closed once.
        closedTabId = null
        viewModel.closeSession(closedId)
    }

}
