package com.example.ornet.ui.browser

import android.animation.ValueAnimator
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.CountDownTimer
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.example.ornet.R
import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.ext.showOpenInAppDialog
import com.example.ornet.common.ext.sessionId
import com.example.ornet.data.local.searched_history.SearchedHistory
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState
import com.example.ornet.ui.browser.compose.home.state.HomeFocusBridge
import com.example.ornet.ui.browser.compose.home.state.HomeUiState
import com.example.ornet.ui.browser.compose.home.state.SearchRowsStore
import com.example.ornet.ui.browser.compose.state.BottomNavigationBarUiState
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.browser.compose.state.ConnectionPopupUiState
import com.example.ornet.ui.browser.compose.state.PageProgressUiState
import com.example.ornet.ui.browser.compose.state.TabOptionMenuUiState
import com.example.ornet.ui.browser.compose.state.TutorialState
import com.example.ornet.ui.browsertab.HomeViewModel
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state.ChooseSearchEngineUiState
import com.example.ornet.ui.browsertab.activities.print.PrintActivity
import com.example.ornet.ui.browsertab.enums.ActionIconState
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.compose.OrNetBottomSheet
import com.example.ornet.ui.tabs.TabsViewModel
import com.example.ornet.util.BasicGeckoViewPrompt
import com.example.ornet.util.ConnectivityObserver
import com.example.ornet.webview.FileBasedWebViewPreviewPersister
import com.evtador.EvtaDor
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoView

@AndroidEntryPoint
class GeckoBrowserActivity : AppCompatActivity() {

    private val shell = BrowserShellState()
    private val tutorial = TutorialState()
    val viewModel: GeckoBrowserViewModel by viewModels()
    private val homeViewModel: HomeViewModel by viewModels()

    @Inject
    lateinit var runtime: GeckoRuntime

    private val fileDeleter by lazy { FileDeleter() }
    private val tabsViewModel: TabsViewModel by viewModels()
    private var previewPersister: FileBasedWebViewPreviewPersister? = null
    private var settingsRepository: SettingsRepository? = null

    private val tabsHost by lazy {
        TabsHostFragment().apply {
            dismissListener = {
            }
            tabClickListener = { position ->
                val tab = tabsViewModel.getObservableTabsList().getOrNull(position)
                if (tab != null) {
                    // A lone tab with no session has nothing to show, so a fresh tab is created
                    // instead. When tabs open directly into the VPN flow, this waits for a Tor
                    // connection and shows the connection dialog meanwhile.
                    if ((tabsViewModel.getObservableTabsList().size == 1) && (tab.session == null)) {
                        if (PreferenceSettings.openVpnDirectly) {
                            if (!shell.torConnected) {
                                scope.launch {
                                    showConnectionDialog()
                                }
                            } else {
                                addNewTab(loadPage = false)
                                hideVpnDialog()
                            }
                        } else {
                            addNewTab(loadPage = false)
                            hideVpnDialog()
                        }
                    } else {
                        displayGeckoSession(tab.session)
                        // The last active tab is remembered only when neither blank-on-exit nor
                        // direct-VPN is on. A tab without a session stores an empty id.
                        if (!PreferenceSettings.blankOnExitApp && !PreferenceSettings.openVpnDirectly) {
                            tabsViewModel.setLastActiveTabUrl(
                                tab.session?.sessionId ?: ""
                            )
                        }
                    }
                }
            }
            closeTabClickListener = { position ->
                val tab = tabsViewModel.getObservableTabsList().getOrNull(position)
                if (tab != null) {
                    // Closing the last remaining tab never leaves the list empty. All sessions are
                    // torn down and a new tab set is built instead.
                    if (tabsViewModel.getObservableTabsList().size < 2) {
                        closeAllSessions()
                        setUpSessionsTabs()
                        setNewTab(tab.session)
                    } else {
                        // The tab leaves the list before its session closes, so
                        // getLastAvailableTab cannot return the closing tab. The view releases the
                        // session before it is closed. A tab with no session is only removed, and
                        // the view is not switched.
                        tabsViewModel.removeTab(tab)
                        tab.session?.let { session ->
                            geckoView?.releaseSession()
                            session.close()
                            val newTab = tabsViewModel.getLastAvailableTab()
                            displayGeckoSession(newTab?.session)
                        }
                    }
                }
            }
            isDark = { isDarkTheme }
            // Taps are ignored while the VPN is not connected.
            onNewTabClick = {
                if (applicationContext.isVpnConnected()) {
                    shell.dismissFragment()
                    handleAddNewTabClick()
                }
            }
        }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the others. This scope is not bound to
     * the activity lifecycle.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val searchRows = SearchRowsStore()
    private var searchRowsResetJob: Job? = null
    private var geckoSearchRows by mutableStateOf<List<HistoryEntry>>(emptyList())
    private var homeUiState by mutableStateOf(HomeUiState())
    /**
     * Prefetches one full viewport ahead of the home list and a quarter viewport behind it.
     */
    private val homeListState = LazyListState(
        cacheWindow = LazyLayoutCacheWindow(aheadFraction = 1f, behindFraction = 0.25f)
    )
    private val homeCollapse = HomeCollapseState()
    private val homeFocus = HomeFocusBridge()
    private val homeScrolls = HashMap<String, HomePageScroll>()
    private var homeFavouriteSites: List<Any>? = null
    private var homeFrequentSites: ArrayList<Any>? = null
    private var homeNewsItems: List<NewsEntry> = emptyList()
    private var browserBarUiState by mutableStateOf(BottomNavigationBarUiState())
    private var tabMenuVisible by mutableStateOf(false)
    private var siteMenuVisible by mutableStateOf(false)
    private var siteMenuShownState = TabOptionMenuUiState()
    private val browserBarActions by lazy { browserBarActions() }
    private val TAG = "DebugTag"
    var counter = 0f
    var lastCheckedPosition = -1
    var news: List<NewsEntry> = ArrayList()
    var page = 1
    var category = ""
    val WEB_TITLE = "title"
    val WEB_URL = "url"
    val DEFAULT_TRANSITION = "default_transition"
    var previousWebTitle = ""
    private var evtaDor: EvtaDor? = null
    var counterTimer: CountDownTimer? = null
    var progressBarRemovalTimer: CountDownTimer? = null
    var lastProgressSaved = 0.0f
    private var connectionLockJob: Job? = null
    private var pendingVpnStartJob: Job? = null
    private var suggestionsRevealJob: Job? = null
    private var troubleshootHideJob: Job? = null
    private var vpnFakeProgressAnimator: ValueAnimator? = null

    private var invalidConfigDialog: OrNetAlertDialog? = null
    private var connectivityObserver: ConnectivityObserver? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var shouldLoadUrlAgain: Boolean? = null
    private var shouldShowNextIcon: Boolean = false
    private var shouldScrollToNewsOnNextUpdate: Boolean = false
    private var canGoForwardForTor: Boolean = false
    private var refocusAddressSearch: Boolean = false
    private var refocusHomeSearch: Boolean = false
    private var splashHeld: Boolean = false
    private var lastFrequentlyVisitedEnabled: Boolean? = null
    private var lastShowNewsEnabled: Boolean? = null

    private var closedTabId: String? = null
    private var fullScreenIsActive: Boolean? = null
    /**
     * Starts disabled. When run, it unregisters itself before re-dispatching so the dispatcher
     * hands the back press to the next callback instead of calling this one again.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            remove()
            onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    var alreadyLoading: Boolean = false
    var isPageLoaded: Boolean = false
    var isPaginationLoading: Boolean = false
    var basicGeckoViewPrompt: BasicGeckoViewPrompt? = null
    val currentProgress = SingleLiveEvent<Int>()

    /**
     * Volatile because it is read and written on different threads.
     */
    @Volatile
    private var networkAvailable = false

    private var delayedCallsAllowed: Boolean = true
    private var geckoView: GeckoView? = null
    private var rootView: ComposeView? = null
    private var newsSheetItem by mutableStateOf<NewsEntry?>(null)
    private var pageProgress by mutableStateOf(PageProgressUiState())
    private var searchEngineSheetState by mutableStateOf(ChooseSearchEngineUiState())
    private var connectionPopupState by mutableStateOf(ConnectionPopupUiState())
    private var tabOptionMenuState by mutableStateOf(TabOptionMenuUiState())
    private var statusBarTopPx by mutableIntStateOf(0)

    private val menuClickTimes = LinkedHashMap<String, Long>()

    private var switchCover by mutableStateOf<ImageBitmap?>(null)
    private var switchCoverFading by mutableStateOf(false)
    /**
     * Keeps at most four bitmaps. The least recently used one is evicted first.
     */
    private val stripPictures = android.util.LruCache<String, ImageBitmap>(4)
    private var stripEngineFrame: kotlinx.coroutines.CompletableDeferred<ImageBitmap?>? = null
    private var stripSwitch: kotlinx.coroutines.Job? = null
    private var stripSwitchTarget: String? = null
    private var lastScreenshot by mutableStateOf<ImageBitmap?>(null)
    private val shellActions by lazy { shellActions() }

    private val homeActions by lazy { homeActions() }

    private fun goToPrintScreen() {
        val printIntent = Intent(this, PrintActivity::class.java)
        startActivity(printIntent)
        overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)
    }

    // Outside desktop mode, strips the desktop flags from the URL and loads the cleaned URL instead.
    private fun handleDesktopFlags(session: GeckoSession, url: String): Boolean {
        val currentSession = viewModel.getCurrentOrNetSession()
        // The condition reduces to "the current session is not in desktop mode", because the
        // desktop-mode preference only matters when isDesktopMode is already true. With no current
        // session nothing is rewritten.
        if (currentSession != null &&
            !((PreferenceSettings.shouldUseDesktopMode() && currentSession.isDesktopMode) || currentSession.isDesktopMode)
        ) {
            if (url.contains("app=desktop") || url.contains("device=desktop")) {
                val modifiedUrl =
                    url.replace("app=desktop", "")
                        .replace("device=desktop", "")
                        .replace("??", "?")
                        .replace("?&", "?")
                        .trimEnd('?', '&')

                // Returning true tells the caller the original load was replaced by this cleaned
                // one.
                session.loadUri(modifiedUrl)
                return true
            }
        }
        return false
    }

    private fun handleIntentUrl(session: GeckoSession, url: String): Boolean {
        // Any URL starting with "intent" is stopped before it loads, and the previous title is
        // kept. Both dialog actions mark the session loaded so its loading state ends.
        if (url.startsWith("intent")) {
            session.stop()
            viewModel.setUsePreviousTitle(usePreviousTitle = true)
            showOpenInAppDialog(
                context = this,
                lifeCycleOwner = this,
                url = url,
                negativeAction = { dialog ->
                    handleNegativeClick(url,session)
                },
                positiveAction = { dialog ->
                    handlePositiveClick(url,session)

                }

            )
            return true
        }
        return false
    }
    private fun handleNegativeClick(url: String, session: GeckoSession) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                // Limited to the com.android.vending package. If that app is missing,
                // startActivity throws, the error is only printed, and the session is not marked
                // loaded.
                setPackage("com.android.vending")
                addCategory(Intent.CATEGORY_BROWSABLE)
            }

            startActivity(Intent.createChooser(intent, "Open with"))
            session.sessionId?.let {
                viewModel.sessionIsLoaded(it)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun handlePositiveClick(url: String, session: GeckoSession) {
        try {
            Intent(Intent.ACTION_VIEW).let {
                it.data = Uri.parse(url)
                startActivity(Intent.createChooser(it, null))
                session.sessionId?.let {
                    viewModel.sessionIsLoaded(it)
                }
            }
        } catch (e: Exception) {
            // On failure the session is still marked loaded so it does not stay in a loading
            // state.
            session.sessionId?.let {
                viewModel.sessionIsLoaded(it)
            }
        }
    }
    private fun handleTelLink(session: GeckoSession, url: String): Boolean {
        if (!url.startsWith("tel:")) return false

        // A missing dialer is ignored. The session is marked loaded and the true return stops the
        // page load either way.
        try {
            val dialIntent = Intent(Intent.ACTION_DIAL).apply {
                setData(Uri.parse(url))
            }
            val dialOrChooser = Intent.createChooser(dialIntent, "Open with")
            startActivity(dialOrChooser)
        } catch (_: Exception) {}

        session.sessionId?.let {
            viewModel.sessionIsLoaded(it)
        }

        viewModel.updateSearchViewState(SearchViewState.Loaded)
        return true
    }

    /**
     * Order matters: a bottom-positioned bar takes its band color before any home or overlay state
     * is checked.
     */
    private fun navigationBandColor(): Int = when {
        shell.barAtBottom -> R.color.searchBarBandColor
        shell.bottomBarVisible && shell.navVisible -> R.color.searchBarBandColor
        shell.homeVisible || shell.searchOverlayVisible -> R.color.backgroundColor
        else -> R.color.cellColor
    }

    private fun onActionIconClicked() {
        // With the suggestion overlay up on a loaded page, the icon refocuses the field and clears
        // its text instead of closing the overlay.
        if (shell.searchOverlayVisible && isPageLoaded) {
            shell.requestSearchFocus()
            viewModel.shouldSetText = false
            shell.searchText = ""
        } else {
            hideSuggestionsRecyclerViewOfGeckoView()
        }

        if (viewModel.actionIconViewState.value == ActionIconState.Reload) {
            reloadCurrentPage()
        } else if (viewModel.actionIconViewState.value == ActionIconState.Cancel) {
            // Only an open session is stopped. Errors while cancelling are swallowed so the tap
            // has no further effect.
            try {
                viewModel.getCurrentOrNetSession()?.let { orNetSession ->
                    viewModel.updateCurrentSessionSearchViewState(SearchViewState.Loaded)

                    orNetSession.geckoSession?.takeIf { it.isOpen }?.let {
                        it.stop()
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun onAddressFocusChanged(hasFocus: Boolean) {
        // With the bar at the bottom, RESIZE shrinks the window so the bar stays above the
        // keyboard. Otherwise PAN shifts the content.
        window.setSoftInputMode(
            if (hasFocus && shell.barAtBottom) {
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            } else {
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            }
        )
        shell.searchFocused = hasFocus
        // Losing focus only restores the address text. The bottom bar is not brought back here.
        if (!hasFocus) {
            setSearchViewText()
            return
        }
        shell.bottomBarVisible = false
        if (viewModel.getCurrentOrNetSession() != null) {
            setSearchViewText()
            viewModel.updateSearchViewState(SearchViewState.Typing)
            if (PreferenceSettings.searchSuggestion) {
                shell.geckoVisible = false
                // Hide the visible error panel while the suggestions are shown and remember it.
                val panel = when {
                    shell.notReachedVisible -> ErrorPanel.NOT_REACHED
                    shell.notBrowseVisible -> ErrorPanel.CAN_NOT_BROWSE
                    shell.notConnectedStripVisible -> ErrorPanel.NOT_CONNECTED_STRIP
                    shell.noInternetPanelVisible -> ErrorPanel.NO_INTERNET
                    shell.notConnectedPanelVisible -> ErrorPanel.NOT_CONNECTED
                    else -> null
                }
                // Overwritten even with null, so a panel hidden on an earlier focus is not
                // restored later by mistake.
                lastVisibleErrorLayout = panel
                if (panel != null) {
                    setErrorPanelVisible(panel, false)
                }
                shell.searchOverlayVisible = true
                shell.searchRowsVisible = true
                disableAppBarScroll()
                viewModel.getAllSearchedHistory()
                viewModel.getSearchSuggestions(shell.searchText)
            }
        }
    }

    private fun onAddressSubmit(text: String) {
        shell.bottomBarVisible = true
        hideSuggestionsRecyclerViewOfGeckoView()
        // Blank input loads nothing but still clears focus and shows the bottom bar. History keeps
        // the trimmed text.
        if (text.isNotBlank()) {
            if (PreferenceSettings.searchSuggestion) {
                viewModel.insertSearchedHistory(SearchedHistory(0L, text.trim()))
            }
            loadWebUrl(text)
        }
        shell.clearSearchFocus()
    }

    private fun onAddressTextChanged(text: String) {
        // The text is stored even without focus. Suggestions update only while the field is
        // focused.
        shell.searchText = text
        if (!shell.searchFocused) {
            return
        }
        if (PreferenceSettings.searchSuggestion) {
            if (text.isNotBlank()) {
                // Without a network, the rows keep their previous contents.
                if (isNetworkAvailable(applicationContext)) {
                    searchRows.items = searchRows.filterHistory(text).toMutableList()
                    syncSearchRows()
                    viewModel.getSearchSuggestions(text.trim())
                }
            } else if (text.isEmpty()) {
                searchRows.items.clear()
                syncSearchRows()
                // Cancelled first so only the latest reset reloads the previews.
                searchRowsResetJob?.cancel()
                searchRowsResetJob = lifecycleScope.launch {
                    if (!shell.geckoVisible) shellActions.reloadSuggestionPreviews()
                }
            }
        }
        shell.actionIconVisible = false
    }

    var noOfSeconds = 0
    private var homeIconsPreloading = false
    private var settingsObserverRegistered = false
    private var recommendedSitesObserverRegistered = false
    private var tabCountObserversRegistered = false
    private var newsBottomSheetDialog: OrNetBottomSheet? = null
    private var bottomSheetDialog: OrNetBottomSheet? = null
    private var lastVisibleErrorLayout: ErrorPanel? = null
    private var lastTabDialog: OrNetAlertDialog? = null
}
