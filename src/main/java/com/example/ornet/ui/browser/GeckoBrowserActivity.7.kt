package com.example.ornet.ui.browser

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.view.WindowInsets
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.common.ext.getUrl
import com.example.ornet.common.ext.isLandscape
import com.example.ornet.common.ext.isOnionSite
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.ext.isVpnActive
import com.example.ornet.common.ext.swipeUpTransition
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState
import com.example.ornet.ui.browser.compose.home.state.SearchRowsStore
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.ui.experiment.ExperimentActivity
import com.example.ornet.ui.more.Hilt_SettingsActivity
import com.example.ornet.util.BasicGeckoViewPrompt
import com.example.ornet.util.DomainNameExtractor
import com.example.ornet.util.ExperimentScreenManager
import com.example.ornet.util.SettingsPreference
import org.mozilla.geckoview.GeckoSession

class GeckoBrowserActivity : Hilt_SettingsActivity() {

    lateinit var basicGeckoViewPrompt: BasicGeckoViewPrompt

    @JvmField
    var isPageLoaded: Boolean = false

    @JvmField
    var isPaginationLoading: Boolean = false

    var lastVisibleErrorLayout: ErrorPanel? = null

    /**
     * Written from ConnectivityManager callbacks, which run off the main thread, and read from the
     * main thread.
     */
    @Volatile
    var networkAvailable: Boolean = false

    var networkCallback: ConnectivityManager.NetworkCallback? = null

    val shell = BrowserShellState()

    val searchRows = SearchRowsStore()

    val homeListState = LazyListState()

    val homeCollapse = HomeCollapseState()

    var statusBarTopPx by mutableIntStateOf(0)

    fun hideSuggestionsRecyclerViewOfHomeScreen() {
        searchRows.items.clear()
        syncSearchRows()
        setHomeUiState(
            getHomeUiState().copy(
                showSuggestions = false
            )
        )
        // Collapse and app bar scrolling are re-enabled only after the suggestion rows are cleared
        // and hidden.
        homeCollapse.enabled = true
        enableAppBarScroll()
    }


    fun hideTroubleshoot() {
        shell.troubleshootStripVisible = false
        shell.connectionStripVisible = false
    }

    fun homeScrollToTop() {
        homeListState.requestScrollToItem(0)
    }

    fun initNewsCategoryRecyclerView(categories: List<String>) {
        setHomeNewsCategories(categories, getHomeUiState().selectedCategory)
    }

    fun invalidConfigUI() {
        // Does nothing while auto-connect runs, so the connection mode is not forced to direct
        // mid-attempt.
        if (AutoConnectRunner.isRunning()) return
        ConnectionSharedData.updateBothSwitchesValuesToFalse()
        viewModel.updateConnectionMode(ConnectionMode.DIRECT)
        setTorProxyBasedOnConnectionMode()

        viewModel.setDirectModeUiForDialog(this)
        viewModel.connecting.postValue(false)

        shell.connectionStripVisible = false
        shell.notConnectedStripVisible = false
        shell.noInternetStripVisible = false
        showInvalidConfigDialog()
    }
    fun isNetworkAvailable(context: Context): Boolean {
        // The callback is registered only on the first call. Later calls return the cached flag,
        // which the callback keeps current.
        if (networkCallback == null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // check current state
            val activeNetwork = connectivityManager.activeNetwork
            // Seeds the flag from the active network, since the callback reports only changes
            // after registration.
            networkAvailable = activeNetwork != null

            // register callback
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    networkAvailable = true
                }

                override fun onLost(network: Network) {
                    networkAvailable = false
                }
            }
            connectivityManager.registerDefaultNetworkCallback(callback)

            networkCallback = callback
        }

        return networkAvailable
    }

    fun isPageLoaded() = isPageLoaded
    fun isPaginationLoading() = isPaginationLoading

    fun keepHomeAtTop() {
        // Scrolls to the top unless the list is scrolled away and the header is already collapsed.
        if (homeListState.firstVisibleItemIndex != 0 || homeListState.firstVisibleItemScrollOffset != 0) {
            if (homeCollapse.collapsed) return
        }
        homeListState.requestScrollToItem(0)
    }

    fun launchExperimentActivity(screen: String) {
        if (isFinishing || isDestroyed) return

        // A null token means the screen is not to be shown, so nothing is launched.
        val token = ExperimentScreenManager.tryMarkPresented(this) ?: return
        val intent = Intent(this, ExperimentActivity::class.java).apply {
            putExtra("screenTime", screen)
            putExtra("showToken", token)
        }
        startActivity(intent)
        swipeUpTransition(this)
    }

    fun loadUrlWithHeaders(
        session: GeckoSession,
        url: String
    ) {
        val headers = mapOf("DNT" to "1")

        val loader = GeckoSession.Loader()
            .uri(url)
            .additionalHeaders(headers)
            .headerFilter(2)

        session.load(loader)
    }

    fun loadWebUrl(initialUrl: String) {
        shell.bottomBarVisible = true
        isOnionSite(initialUrl)
        val vpnProxy = viewModel.getConnectionMode() == ConnectionMode.VPN
        val torProxy = viewModel.getConnectionMode() == ConnectionMode.TOR

        setHomeUiState(getHomeUiState().copy(
                suggestionsQuery = ""
            )
        )
        // -----------------------------
        // 1️⃣ Determine final URL
        // -----------------------------
        val url = getUrl(initialUrl, torProxy)
        setDomainName(url)
        setAddressText(url)
        // The current session's URL and title are saved before the network checks, so a blocked or
        // offline page is still recorded.
        viewModel.getCurrentOrNetSession()?.let {
            it.setCurrentUrl(url)
            it.skipHome = true
            it.setCurrentTitle(DomainNameExtractor.getBaseDomain(url))
            viewModel.saveOpenedPage(it)
        }

        // -----------------------------
        // 2️⃣ Internet check
        // -----------------------------
        if (!isOnline(this@GeckoBrowserActivity)) {
            // Offline: the URL is not handed to Gecko, and the search views are set to Loaded so
            // they stop showing progress.
            viewModel.currentUrlHandedOverToGecko(false)
            viewModel.updateBrowserViewState(GeckoBrowserViewModel.BrowserState.NoInternet)
            viewModel.updateCurrentSessionSearchViewState(SearchViewState.Loaded)
            viewModel.updateSearchViewState(SearchViewState.Loaded)
            return
        }

        // -----------------------------
        // 3️⃣ VPN / Connection checks
        // -----------------------------
        if (vpnProxy) {

            if (isOnionSite(url)) {
                youCanNotBrowse()
                viewModel.currentUrlHandedOverToGecko(false)
                return
            }

            if (!isVpnActive(this)) {
                youAreNotConnected()
                viewModel.currentUrlHandedOverToGecko(false)
                return
            }

            // A VPN that is still connecting counts as not connected, even though the VPN check
            // above passed.
            if (viewModel.vpnStatusCommand.value ==
                    GeckoBrowserViewModel.VpnStatusCommand.VpnIsConnecting) {
                youAreNotConnected()
                viewModel.currentUrlHandedOverToGecko(false)
                return
            }
        }

        // -----------------------------
        // 4️⃣ Tor check
        // -----------------------------
        if (torProxy && torManager.isConnected.value == false) {
            youAreNotConnected()
            viewModel.currentUrlHandedOverToGecko(false)
            return
        }
        // Onion addresses are refused in direct mode as well as in VPN mode; only Tor mode may
        // load them.
        if (viewModel.getConnectionMode() == ConnectionMode.DIRECT && isOnionSite(url))  {
            youCanNotBrowse()
            viewModel.currentUrlHandedOverToGecko(false)
            return
        }
        // -----------------------------
        // 5️⃣ SUCCESS PATH
        // -----------------------------
        youCanBrowse()
        viewModel.setShouldSaveHistory(true)
        if (SettingsPreference.isDoNotTrackEnabled()) {
            viewModel.getCurrentOrNetSession()?.geckoSession?.let {
                loadUrlWithHeaders(it, url)
            }
        } else {
            viewModel.getCurrentOrNetSession()?.geckoSession?.loadUri(url)
        }
        // Every early return above reports false instead, so true is reported only after a load
        // has been issued.
        viewModel.currentUrlHandedOverToGecko(true)

        // Resets the progress bar for the new load.
        setPageProgressAnimated(0f)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both this fixed code and the prompt's own file picker code hand the result to the same
        // prompt callback; any other request code is ignored here.
        if (requestCode == 2) {
            basicGeckoViewPrompt.onFileCallbackResult(resultCode, data)
        }else if (requestCode == basicGeckoViewPrompt.filePickerRequestCode) {
            basicGeckoViewPrompt.onFileCallbackResult(resultCode, data)
        }
    }

    fun onAddressCancel() {
        shell.bottomBarVisible = true
        hideSuggestionsRecyclerViewOfGeckoView()
        shell.clearSearchFocus()
        viewModel.updateSearchViewState(
            if (isPageLoaded) SearchViewState.Loaded else SearchViewState.Loading
        )
        // Shows again the error panel hidden for address editing, then clears it so it is restored
        // only once.
        lastVisibleErrorLayout?.let {
            setErrorPanelVisible(it, true)
            lastVisibleErrorLayout = null
        }
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        setPrivateModeUiIfNeeded()

        // Measures the status bar even while it is hidden. Below Android R the inset is taken as
        // 0.
        val statusBarInsets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics
                .windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.statusBars()
                ).top
        } else 0
        statusBarTopPx = statusBarInsets
        tabsHost.onConfigurationChanged()
        dismissConnectionPopup()

        val landscape = isLandscape(this)
        // Landscape or a smallest width of 600dp or more counts as a tablet and locks the home
        // collapse.
        val isTablet = landscape || resources.configuration.smallestScreenWidthDp >= 600
        homeCollapse.landscapeLocked = isTablet
        applySearchBarPosition()
        // In portrait, keep the home header collapsed while the list is scrolled away from the top.
        if (!landscape && (homeListState.firstVisibleItemIndex > 0 || homeListState.firstVisibleItemScrollOffset > 0)) {
            homeCollapse.collapse(animate = false)
        }
    }

}
