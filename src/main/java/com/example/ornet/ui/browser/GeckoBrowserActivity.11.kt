package com.example.ornet.ui.browser

import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.os.SystemClock
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.lifecycleScope
import com.example.ornet.R
import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.ext.isLandscape
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.domain.model.OrNetSettings
import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState
import com.example.ornet.ui.browser.compose.home.state.HomeSiteUi
import com.example.ornet.ui.browser.compose.home.state.SearchRowsStore
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.browser.util.NewsLayoutManager
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.ui.more.SettingsActivity
import com.example.ornet.ui.splash.util.ProgressAnimationHelper
import com.example.ornet.util.UserPrefs
import com.example.ornet.webview.GeckoPrivacy
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.coroutines.launch
import org.brarovio.android.util.Prefs

@AndroidEntryPoint
class GeckoBrowserActivity : SettingsActivity() {

    var vpnFakeProgressAnimator: android.animation.ValueAnimator? = null
    var splashHeld: Boolean = true
    var homeIconsPreloading: Boolean = false

    var isPaginationLoading: Boolean = false
    var page: Int = 1   // News pagination: current loaded page (1-based).

    val shell = BrowserShellState()
    val searchRows = SearchRowsStore()

    val homeCollapse = HomeCollapseState()
    val currentProgress = SingleLiveEvent<Float>()
    var progressBarRemovalTimer: CountDownTimer? = null

    // Debounce map: click-kind -> last elapsedRealtime ms
    private val menuClickTimes = LinkedHashMap<String, Long>()

    private var invalidConfigDialog: OrNetAlertDialog? = null

    var canGoForwardForTor = false

    /**
     * Counts the ticks of the removal timer. It is reset whenever a new update arrives or the
     * timer finishes.
     */
    var noOfSeconds = 0

    /**
     * Holds the value the bar had before the last accepted update.
     */
    private var lastProgressSaved: Float = 0f

    /**
     * Stays null until loaded. showHomeSites waits for this and the favourites.
     */
    private var homeFrequentSites: ArrayList<HomeSiteUi>? = null

    private var homeFavouriteSites: List<HomeSiteUi>? = null

    fun setupUiForScreenshot() {
        tabOptionMenuState = tabOptionMenuState.copy(
            savePdf = !shell.homeVisible && shell.geckoVisible && !shell.notReachedVisible
                    && !shell.notConnectedPanelVisible && !shell.notBrowseVisible
        )
    }

    fun setupNews() {
        val orNetSettings: OrNetSettings? = viewModel.orNetSettings
        when {
            orNetSettings == null -> {
                hideNewsErrorLayout()
                hideAllNewsLayout()
            }

            !NewsLayoutManager.checkIfWeNeedToShowNews(orNetSettings) -> {
                hideNewsErrorLayout()
                hideAllNewsLayout()
            }

            // Turning news off resets pagination to page 1 and sets the refetch flag, so turning
            // it back on loads fresh news.
            !PreferenceSettings.showNewsEnabled -> {
                hideAllNewsLayout()
                hideNewsErrorLayout()
                setHomeNews(emptyList())
                viewModel.shouldCallApiAgain = true
                page = 1
                isPaginationLoading = false
            }

            !isNetworkAvailable(this) -> {
                hideAllNewsLayout()
                showNewsErrorLayout(
                    R.string.connection_error_heading, R.string.connection_error_details
                )
            }

            else -> {
                if (viewModel.shouldCallApiAgain) {
                    viewModel.getNews()
                    // The flag is cleared after the request so that repeated setupNews calls don't
                    // fetch again until an error or reset sets it.
                    viewModel.shouldCallApiAgain = false
                }
            }
        }
    }

    fun setupUiForSiteMode() {
        val session = viewModel.getCurrentOrNetSession()
        // A missing session counts as mobile mode, so "request desktop" is offered.
        val isMobileMode = session == null || !session.isDesktopMode
        tabOptionMenuState = tabOptionMenuState.copy(requestDesktop = isMobileMode)
    }

    fun showConnectionPanel() {
        // While the troubleshoot strip is showing, it takes priority over the connection strip.
        if (shell.troubleshootStripVisible) return
        shell.connectionStripVisible = true
    }

    /* Fake "connecting" progress on the VPN strip while the VPN connects.
       Stopped / reset by stopFakeVpnConnectingAnimation(). */
    fun showFakeVpnConnectingAnimation() {
        // The old animator is cancelled before it is replaced, so two animators never write
        // vpnProgress at the same time.
        vpnFakeProgressAnimator?.cancel()
        vpnFakeProgressAnimator =
            ProgressAnimationHelper.startFakeProgress { value -> shell.vpnProgress = value }
    }

    fun showHomeSites() {
        // Nothing is shown until both lists have loaded. The first call may return early until the
        // other list arrives.
        val favourites = homeFavouriteSites ?: return
        val frequent = homeFrequentSites ?: return
        keepHomeAtTop()
        homeUiState = homeUiState.copy(
            favouriteSites = favourites, frequentSites = frequent,
        )

        // Warm the icon cache with every home-site address while the splash is
        // still held, so the home page shows its icons on the first frame.
        if (splashHeld && !homeIconsPreloading) {
            // The flag is set before the launch so that later calls during the splash don't start
            // a second preload.
            homeIconsPreloading = true
            val addresses = (favourites + frequent + homeUiState.recommendedSites).map { it.address }
            lifecycleScope.launch {
                preloadHomeIcons(addresses)
            }
        }
    }

    fun showInvalidConfigDialog() {
        // Showing a dialog on a finishing or destroyed activity would fail, so the call is
        // dropped.
        if (isFinishing || isDestroyed) return
        // With auto-troubleshoot on and smart connect off, troubleshooting starts right away and
        // no dialog is shown.
        if (UserPrefs.autoTroubleshootEnabled() && !Prefs.smartConnectEnabled) {
            startTroubleshootFromInvalidConfig()
            return
        }
        // Any earlier dialog is closed first so that only one is ever on screen.
        hideInvalidConfigDialog()
        invalidConfigDialog = OrNetAlertDialog.Builder(this)
            .setTitle(getString(R.string.tor_error))
            .setMessage(getString(R.string.invalid_config_message_dialog))
            .setNegativeButton(getString(R.string.retry)) { _, _ ->
                getTorManager().sendInvLidConfigEvent(true)
            }
            .setPositiveButton(getString(R.string.troubleshoot)) { _, _ ->
                startTroubleshootFromInvalidConfig()
            }
            .setNeutralButton(getString(R.string.cancel)) { _, _ ->
                disableConnectionModeClicks(null)
                setConnectionState(ConnectionState.NOT_SECURE)
                getTorManager().sendInvLidConfigEvent(false)
            }
            .setOnCancelListener {
                disableConnectionModeClicks(null)
                setConnectionState(ConnectionState.NOT_SECURE)
                getTorManager().sendInvLidConfigEvent(false)
            }
            .setCancelable(true)
            .show()
    }

    fun showNewsErrorLayout(errorTitleId: Int, errorDescriptionId: Int) {
        setHomeNewsLoading(false)
        homeUiState = homeUiState.copy(
            newsError = true,
        )
        // After an error, the next successful setupNews refetches from page 1.
        viewModel.shouldCallApiAgain = true
        page = 1
        isPaginationLoading = false
    }

    fun showPopup(viewLocation: Rect) {
        // In landscape the home header is collapsed first so the popup has room.
        if (isLandscape())
            homeCollapse.collapse()
        shell.connectionPopupAnchor = viewLocation
        shell.connectionPopupVisible = true
        updateConnectionSwitchesState(
            ConnectionSharedData.torConnectSwitchIsChecked,
            ConnectionSharedData.vpnConnectSwitchIsChecked,
        )
        applyTroubleshootAvailability()
        // This runs last so the no-internet UI overrides the switch state applied above.
        if (!isOnline()) viewModel.setNoInternetModeUiForDialog()
    }

    fun showSearchSuggestionsRecyclerViewOfHomeScreen() {
        // Suggestions are shown only while the home search field has focus.
        if (!homeUiState.searchFocused) return
        homeUiState = homeUiState.copy(
            suggestionsVisible = true,
        )
        /* Republish the rows currently held by the rows store. */
        syncHomeSearchRows()
        disableAppBarScroll()
    }

    fun showTroubleshoot() {
        // The connection and troubleshoot strips are kept mutually exclusive.
        shell.connectionStripVisible = false
        shell.troubleshootStripVisible = true
    }

    fun startTroubleshootFromInvalidConfig() {
        // The invalid-config event is answered with false before troubleshooting starts. The
        // switches are then set to Tor on and VPN off, both in the shared data and in the popup.
        getTorManager().sendInvLidConfigEvent(false)

        disableConnectionModeClicks(null)

        ConnectionSharedData.updateConnectionSwitchesState(true, false)

        updateConnectionSwitchesState(true, false)
        showTroubleshoot()
        viewModel.updateConnectionMode(ConnectionMode.TOR)
        viewModel.setTorModeUiForDialog()
        viewModel.connecting.postValue(true)
        AutoConnectRunner.start(getTorManager(), this, settingsRepository)

    }

    /* Stop the fake VPN progress animation and reset the bar to 0. */
    fun stopFakeVpnConnectingAnimation() {
        vpnFakeProgressAnimator?.cancel()
        vpnFakeProgressAnimator = null
        shell.vpnProgress = 0
    }

    fun stopTorAndAnyTroubleshootRun() {
        if (AutoConnectRunner.isRunning()) AutoConnectRunner.cancel()
        getTorManager().stopTor()
    }

    fun switchToDirectModeAndStopTor() {
        viewModel.updateConnectionMode(ConnectionMode.DIRECT)
        GeckoPrivacy.disableProxyForTor()
        clearTorConnectingShellUi()
        setConnectionState(ConnectionState.NOT_SECURE)
        viewModel.setDirectModeUiForDialog(this)
        getTorManager().stopTor()

    }

    /** Republish the suggestion rows without touching the search query. */
    fun syncHomeSearchRows() = syncSearchRows()

    /** Rebuild and publish the suggestion rows. When [query] is non-null the search
       field text is pushed too. */
    fun syncSearchRows(query: String? = null) {
        val rows = searchRows.toRows()
        // The same rows go to both the Gecko view and the home state, so the two lists stay in
        // step.
        setGeckoSearchRows(rows)
        homeUiState = if (query != null) {
            homeUiState.copy(searchQuery = query, searchRows = rows)
        } else {
            homeUiState.copy(searchRows = rows)
        }
    }

    fun updateBottomNavigationUi() {
        val session = viewModel.getCurrentOrNetSession()

        if (session != null) {
            // The share URL option is never offered while home is showing.
            val canShareUrl = if (shell.homeVisible) false else session.canShareUrl

            tabOptionMenuState = tabOptionMenuState.copy(shareUrl = canShareUrl)

            if (shell.homeVisible) {
                setupUiForSiteMode()
                tabOptionMenuState = tabOptionMenuState.copy(forward = false)
            } else {
                tabOptionMenuState = tabOptionMenuState.copy(forward = true)
            }

            // Sessions that skip home follow the page history; otherwise forward is
            // enabled by shown content or the pending Tor flag, which is then consumed.
            val canGoForward = if (session.skipHome) {
                session.canGoForward
            } else {
                (session.canShowWebContent || canGoForwardForTor).also { enabled ->
                    if (enabled) canGoForwardForTor = false
                }
            }
            setBrowserNav(forward = canGoForward)
        }

        // This runs even when there is no session, so back, search and refresh always follow home
        // visibility.
        val showBack = !shell.homeVisible
        setBrowserNav(back = showBack, search = showBack)
        tabOptionMenuState = tabOptionMenuState.copy(refresh = !shell.homeVisible)
    }

    fun updateConnectionSwitchesState(torConnectSwitchIsChecked: Boolean, vpnConnectSwitchIsChecked: Boolean) {
        connectionPopupState = connectionPopupState.copy(
            vpnEnabled = vpnConnectSwitchIsChecked, torEnabled = torConnectSwitchIsChecked,
        )
        viewModel.vpnSwitchIsChecked.setNow(vpnConnectSwitchIsChecked)
        viewModel.torSwitchIsChecked.setNow(torConnectSwitchIsChecked)
    }

    fun updateDefaultSearchEngineUI() {
        val defaultSearchEngine = PreferenceSettings.getSelectedDefaultEngine()
        val serachEngineDisplayName = if (defaultSearchEngine != null) {
            if (defaultSearchEngine == getString(com.example.ornet.R.string.duckduckgo_key)) {
                getString(com.example.ornet.R.string.duckduckgo_name)
            } else {
                defaultSearchEngine
            }
        } else {
            null
        }
        if (defaultSearchEngine != null) {
            if (serachEngineDisplayName != null) {
                homeUiState = homeUiState.copy(
                    searchPlaceholder = getString(R.string.search_in, serachEngineDisplayName),
                )
                shell.searchHint = getString(R.string.search_in, serachEngineDisplayName)
            }
            // Names are matched in lower case. Any unknown engine name gets the DuckDuckGo icon.
            val iconResId = when (defaultSearchEngine.lowercase()) {
                "google" -> R.drawable.ic_google
                "bing" -> R.drawable.ic_bing
                "yahoo" -> R.drawable.ic_yahoo
                "startpage" -> R.drawable.ic_start_page
                else -> R.drawable.ic_duck_duck_go
            }
            homeUiState = homeUiState.copy(
                searchEngineIconRes = iconResId,
            )

            // With Bing as the default engine, re-apply the current session's user agent mode.
            if (defaultSearchEngine.equals("Bing", ignoreCase = true)) {
                viewModel.getCurrentOrNetSession()?.let { applyUserAgentMode(it) }
            }
        } else {
            // With no engine saved, DuckDuckGo is written back as the default, so later calls take
            // the branch above.
            homeUiState = homeUiState.copy(
                searchPlaceholder = getString(R.string.search_in_duckduckgo),
                searchEngineIconRes = R.drawable.ic_duck_duck_go,
            )
            val defaultKey = getString(R.string.duckduckgo_key)
            PreferenceSettings.setSelectedSearchEngineAsDefault(defaultKey)
            PreferenceSettings.setSelectedDefaultSearchEngineUrl("https://duckduckgo.com/?q=")
        }
    }

    fun updateFrequentlyVisitedSiteVisibility() {
        if (PreferenceSettings.frequentlyVisitedEnabled) {
            // Tablets use their own frequent-sites fetch
            val isTablet = (resources.configuration.screenLayout and
                    android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >=
                    android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
            if (isTablet) {
                homeViewModel.fetchFrequentSitesForTablets()
            } else {
                homeViewModel.fetchFrequentSites()
            }
        } else {
            setHomeFrequentSites(emptyList())
        }
    }

    /**
     * Every call cancels the pending removal timer and starts a new 4-second one, so the bar is
     * cleared only after 4 s with no progress update. A value is accepted only if it is higher
     * than the current one and at most 1f, so a late or smaller report can't move the bar back.
     * While currentProgress has no value yet, updates are not stored.
     */
    fun updateProgress(progress: Float) {
        if (progressBarRemovalTimer != null) {
            progressBarRemovalTimer!!.cancel()
            progressBarRemovalTimer = null
            noOfSeconds = 0
        }
        val current = currentProgress.value
        if (current != null && progress > current && progress <= 1f) {
            currentProgress.value = progress
            lastProgressSaved = current
        }
        // Clears the progress bar once no further update arrives for a while.
        progressBarRemovalTimer = object : CountDownTimer(4000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                noOfSeconds++
            }

            override fun onFinish() {
                currentProgress.value = 0f
                noOfSeconds = 0
                progressBarRemovalTimer = null
            }
        }.start()
    }

    fun updateVpnConnectingState(vpnDataConnecting: Boolean) {
        if (vpnDataConnecting) {
            viewModel.connecting.postValue(vpnDataConnecting)
            shell.vpnStripVisible = true
        } else {
            // Ending the connecting state hides every connection-related strip, not just the VPN
            // one.
            shell.noInternetStripVisible = false
            shell.connectionStripVisible = false
            shell.notConnectedStripVisible = false
            shell.vpnStripVisible = false
        }
    }

    /** Drop rapid repeated presses of the same menu row. */
    fun withMenuThrottle(key: String, block: () -> Unit) {
        // elapsedRealtime is used because it keeps counting when the wall clock is changed.
        // Example: an accepted press at 10000 ms and another at 10200 ms gives 200 < 350, so the
        // second is dropped. A dropped press does not update the stored time, so the window is
        // measured from the last accepted press. Each key is throttled separately.
        val now = SystemClock.elapsedRealtime()
        val last = menuClickTimes[key] ?: 0L
        if (now - last < MENU_CLICK_DEBOUNCE_MS) return
        menuClickTimes[key] = now
        block()
    }

    fun youAreNotConnected() {
        viewModel.updateCurrentSessionBrowsingState(GeckoBrowserViewModel.BrowserState.NotConnected)
        viewModel.updateBrowserViewState(GeckoBrowserViewModel.BrowserState.NotConnected)
        viewModel.updateCurrentSessionSearchViewState(SearchViewState.Loaded)
        viewModel.updateSearchViewState(SearchViewState.Loaded)
    }

    fun youCanBrowse() {
        viewModel.updateBrowserViewState(GeckoBrowserViewModel.BrowserState.CanBrowse)
        viewModel.updateCurrentSessionBrowsingState(GeckoBrowserViewModel.BrowserState.CanBrowse)
    }

    fun youCanNotBrowse() {
        viewModel.canNotBrowse()
        viewModel.updateCurrentSessionBrowsingState(GeckoBrowserViewModel.BrowserState.CanNotBrowse)
        viewModel.updateCurrentSessionSearchViewState(SearchViewState.Loaded)
        viewModel.updateSearchViewState(SearchViewState.Loaded)
    }

    class HomeScroll(val index: Int, val offset: Int, val collapsed: Boolean)

}

/**
 * The minimum gap, in milliseconds, between two accepted presses of the same menu row.
 */
private const val MENU_CLICK_DEBOUNCE_MS = 350L
