package com.example.ornet.common.ext.geckobrowser

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.example.ornet.R
import com.example.ornet.common.ext.isVpnActive
import com.example.ornet.domain.model.DSE
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.browser.GeckoBrowserViewModel.BrowserState
import com.example.ornet.ui.browsertab.enums.ActionIconViewState
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.connecting.util.ConnectionPreferences
import com.example.ornet.util.ConnectivityObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Search URL template: "@%" marks where the query goes. The fallback branch of the
 * chooseSearchEngine observer replaces it with a fixed term.
 */
@JvmField
val FALLBACK_SEARCH_ENGINE = DSE(
    "1",
    "DuckDuckGo",
    "1",
    "https://duckduckgo.com/?q=@%"
)

/**
 * Every observer here is tied to this activity's lifecycle and is added on each call, so call it
 * once per activity instance or each event will be handled several times.
 */
fun GeckoBrowserActivity.configureObservers() {
    // Slow-connect dialog currently on screen, shared between the observers below
    val slowConnectDialog = Ref.ObjectRef<AlertDialog?>()

    // These observers only forward the latest value to the shell, so the order they fire in does
    // not matter.
    viewModel.news.observe(
        this, Observer {
            shell.setNewsUrls(it)
        }
    )
        viewModel.categorizedNews.observe(this, Observer {
           shell.setCategorizedNews(it)
        })
        viewModel.searchedSuggestionList.observe(this, Observer {
            shell.setCachedSuggestions(it)
        })
        viewModel.searchedHistoryList.observe(this, Observer {
            shell.setCachedHistory(it)
        })

    currentProgress.observe(
        this, Observer { progress: Int ->
            shell.setProgress(progress)
        },
    )

    // The connectivity flow is collected on scope. Each status that changes views switches to the
    // main thread first.
    scope.launch {
        connectivityObserver.observe().collect { status ->
            if (status == ConnectivityObserver.Status.Lost) {
                // This is false after an invalid Tor config, so a connection loss does not replace
                // the ERROR state with NO_INTERNET.
                if (viewModel.shouldShowNoInterNetLayout) {
                    withContext(Dispatchers.Main) {
                        // The ignore flag covers one loss only. It is cleared on the first Lost
                        // event it suppresses.
                        if (ConnectionPreferences.ignoreInternetConnectivityChange()) {
                            ConnectionPreferences.ignoreInternetConnectivityChange(false)
                        } else {
                            setConnectionState(ConnectionState.NO_INTERNET)
                            shell.setConnectionStripVisible(false)
                            when (viewModel.connectionMode) {
                                ConnectionMode.TOR -> {
                                    if (torManager.torIsConnecting()) {
                                        viewModel.connecting.postValue(true)
                                    }
                                }
                                ConnectionMode.VPN, ConnectionMode.DIRECT -> {}
                            }
                            shell.setNoInternetStripVisible(true)
                            // Recording a pending reload lets the Available branch reopen the page
                            // once the network returns.
                            if (viewModel.shouldReloadInCaseOfInternetFailure()) {
                                shouldLoadUrlAgain = true
                            }
                        }
                    }
                }
            }
            if (status == ConnectivityObserver.Status.Available) {
                withContext(Dispatchers.Main) {
                    shell.setNoInternetStripVisible(false)
                    when (viewModel.connectionMode) {
                        ConnectionMode.VPN -> {
                            shell.setNoInternetStripVisible(false)
                            // A VPN connection mode alone is not enough. The UI shows CONNECTED
                            // only while a VPN is actually active.
                            if (isVpnActive(this@configureObservers)) {
                                viewModel.setVpnModeUiForDialog()
                                setConnectionState(ConnectionState.CONNECTED)
                            } else {
                                setConnectionState(ConnectionState.NO_INTERNET)
                            }
                        }

                        ConnectionMode.TOR -> {
                            if (torManager.isConnected.value == true) {
                                viewModel.setTorModeUiForDialog()
                                setConnectionState(ConnectionState.CONNECTED)
                            } else if (torManager.torIsConnecting())  {
                                setConnectionState(ConnectionState.CONNECTING)
                                // While the user is typing, the home loader and Tor loader stay
                                // hidden. The state still moves to CONNECTING.
                                if (viewModel.searchViewState.value != SearchViewState.Typing) {
                                    setHomeConnectionLoading(true)
                                    shell.setTorLoaderVisible(true)
                                }
                                showConnectionPanel()
                            } else {
                                setConnectionState(ConnectionState.NOT_SECURE)
                            }
                        }

                        ConnectionMode.DIRECT -> {
                            setConnectionState(ConnectionState.NOT_SECURE)
                            viewModel.setDirectModeUiForDialog(this@configureObservers)

                            // DIRECT mode reloads without a pending flag only when the view model
                            // asks for it. A pending flag reloads regardless. Either way the
                            // browser returns to CanBrowse at most once per event.
                            if (viewModel.isReloadNeededAfterInternetComesBack() && shouldLoadUrlAgain == null) {
                                viewModel.updateBrowserViewState(BrowserState.CanBrowse)
                            }

                            if (shouldLoadUrlAgain != null) {
                                shouldLoadUrlAgain = null
                                viewModel.updateBrowserViewState(BrowserState.CanBrowse)
                            }
                            // DIRECT has already handled the pending reload, so it skips the
                            // shared check below.
                            return@withContext
                        }
                    }
                    // Only VPN and TOR reach this point. A reload queued during the outage runs
                    // once, and the flag is cleared.
                    if (shouldLoadUrlAgain != null) {
                        shouldLoadUrlAgain = null
                        viewModel.updateBrowserViewState(BrowserState.CanBrowse)
                    }
                }
            }
        }
    }

    viewModel.browserViewState.observe(
        this,
        Observer { browserState ->
            if (browserState is BrowserState.CanBrowse) {
                shell.setBrowserTabVisible(true)
                // The pending window-open handler is cleared before the current page is loaded
                // again.
                browserWindowOpenHandler = null
                if (currentPageUrl.isNotEmpty()) {
                    loadUrl(currentPageUrl, 2)
                }
            } else {
                shell.setBrowserTabVisible(false)
            }
        },
    )

    homeViewModel.suggestionSites.observe(this, Observer { sites ->
        shell.setSuggestionSites(sites)
    })
    homeViewModel.frequentSites.observe(this, Observer { sites ->
        shell.setTopSites(sites)
    })

    viewModel.searchViewState.observe(
        this,
        Observer { state ->
            when (state) {
                // This hides the home and browser tabs and dims and disables the bottom bar until
                // a connection is made again.
                SearchViewState.NoInterNetConnection -> {
                    viewModel.connecting.postValue(false)
                    shell.setNoInternetStripVisible(true)
                    shell.setBrowserTabVisible(false)
                    hideKeyboard()
                    shell.setHomeTabVisible(false)
                    setConnectionState(ConnectionState.NO_INTERNET)
                    showConnectionPanel()
                    setBottomBarAlpha(0.3f)
                    shell.setBottomBarEnabled(false)
                    showOrHideDomainActionIcon(false)
                    shell.setHomeTabVisible(false)
                    isPageLoadedOnTabClick = false
                    showTorBootstrapUi = false
                }

                SearchViewState.CustomTabWithConnecting -> {
                    hideKeyboard()
                }

                SearchViewState.CustomTabAfterConnecting -> {
                    hideKeyboard()
                }

                // Connecting is abandoned here. Loaders are hidden and the connection state resets
                // to NOT_INITIALIZED.
                SearchViewState.CustomTabIdleConnecting -> {
                    viewModel.breakThreadConnecting()
                    shell.setTorLoaderVisible(false)
                    shell.wifiLoaderVisible(false)
                    showSearchSuggestions(true)
                    setBottomBarAlpha(0.3f)
                    shell.setBottomBarEnabled(false)
                    shell.setHomeTabVisible(true)
                    showOrHideDomainActionIcon(false)
                    showConnectionPanel()
                    setConnectionState(ConnectionState.NOT_INITIALIZED)
                    shell.setNoInternetStripVisible(false)
                    shell.setBrowserTabVisible(false)
                    isPageLoadedOnTabClick = false
                    showTorBootstrapUi = false
                }

                SearchViewState.CustomTabWithLoading -> {
                    setBottomBarAlpha(1f)
                    shell.setBottomBarEnabled(true)
                    shell.wifiLoaderVisible(true)
                    hideKeyboard()
                    shell.setConnectionStripVisible(false)
                    shell.setBrowserTabVisible(false)
                    shell.setHomeTabVisible(true)
                    isPageLoadedOnTabClick = true
                }

                SearchViewState.CustomTabAfterLoadingWithUrl -> {
                    shell.setTorLoaderVisible(false)
                    shell.wifiLoaderVisible(false)
                    setBottomBarAlpha(1f)
                    shell.setBottomBarEnabled(true)
                    showSearchSuggestions(false)
                    showOrHideDomainActionIcon(true)
                    shell.setBrowserTabVisible(true)
                    shell.setConnectionStripVisible(true)
                    isPageLoadedOnTabClick = true
                    shell.setHomeTabVisible(false)
                }

                SearchViewState.CustomTabAfterLoadingWithoutUrl -> {
                    shell.setTorLoaderVisible(false)
                    shell.wifiLoaderVisible(false)
                    setBottomBarAlpha(1f)
                    shell.setBottomBarEnabled(true)
                    showConnectionPanel()
                    showSearchSuggestions(true)
                    shell.setHomeTabVisible(true)
                    showOrHideDomainActionIcon(false)
                    isPageLoadedOnTabClick = false
                }

                SearchViewState.HomeAfterLoading -> {}
                SearchViewState.HomeAfterLoadingWithUrl -> {}
                SearchViewState.HomeAfterLoadingWithoutUrl -> {}
                SearchViewState.HomeOrCustomLoading -> {
                    setBottomBarAlpha(0.3f)
                    shell.setBottomBarEnabled(false)
                    hideKeyboard()
                }

                SearchViewState.HomeTabIdleConnecting -> {
                    shell.wifiLoaderVisible(false)
                    isPageLoadedOnTabClick = false
                    showConnectionPanel()
                    setConnectionState(ConnectionState.NOT_INITIALIZED)
                    shell.setTabLayoutComplete()
                    setHomeOnboarding()
                    setHomeOnboardingVisibility(visibility = true)
                    // The home tab is selected once per restore request. The flag is cleared
                    // before selection.
                    if (restoreToHomeTab) {
                        restoreToHomeTab = false
                        selectHomeTab()
                    }
                }

                SearchViewState.HomeTabWithConnectingOrLoading -> {
                    shell.wifiLoaderVisible(true)
                    setConnectionState(ConnectionState.CONNECTING)
                    showConnectionPanel()
                    setBottomBarAlpha(1f)
                    shell.setBottomBarEnabled(true)
                    isPageLoadedOnTabClick = false
                }

                SearchViewState.HomeTabAfterConnecting -> {
                    shell.setTorLoaderVisible(true)
                }

                SearchViewState.HomeTabAfterConnected -> {
                    shell.wifiLoaderVisible(false)
                    showOrHideDomainActionIcon(false)
                    setConnectionState(ConnectionState.CONNECTED)
                    showConnectionPanel()
                    // The reload only runs when the flag is true. A false or null flag is left as
                    // it is.
                    if (shouldLoadUrlAgain == true) {
                        shouldLoadUrlAgain = null
                        // It goes back to CanBrowse only if the browser tab is already showing, so
                        // a hidden tab is not brought forward.
                        if (shell.getBrowserTabVisibility()) {
                            viewModel.updateBrowserViewState(BrowserState.CanBrowse)
                        }
                    }
                    isPageLoadedOnTabClick = false
                }

                SearchViewState.HomeTabWithWifiLoading -> {}
                SearchViewState.Typing -> {
                    // The menu stays enabled while typing only if a page was loaded by a tab
                    // click.
                    if (!isPageLoadedOnTabClick) {
                        shell.setMenuEnabled(false)
                    }
                    setBottomBarAlpha(1f)
                    shell.setBottomBarEnabled(true)
                    shell.setHomeTabVisible(true)
                    shell.setTabLayoutComplete(false)
                    showOrHideDomainActionIcon(false)
                    // In DIRECT mode the domain action icon stays hidden while typing. VPN and TOR
                    // show it.
                    when (viewModel.connectionMode) {
                        ConnectionMode.DIRECT -> showOrHideDomainActionIcon(false)
                        ConnectionMode.VPN, ConnectionMode.TOR -> showOrHideDomainActionIcon(true)
                        else -> {}
                    }
                    hideHomeOnboarding()
                }

                SearchViewState.VpnConnecting -> {}
                SearchViewState.VpnConnected -> {}
                SearchViewState.VpnHome -> {}
                else -> Unit
            }
        },
    )

    viewModel.actionIconViewState.observe(
            this,
            Observer { state: ActionIconViewState ->
                val currentState = viewModel.browserViewState.value
                // Browser state and mode are read once per icon event. The reload and stop icons
                // are shown only in DIRECT mode while the browser can browse. Otherwise the menu
                // icon takes their place.
                val viewStateIsCanBrowse = currentState is BrowserState.CanBrowse
                val mode = viewModel.connectionMode
                    when (state) {
                        ActionIconViewState.Init -> {
                            setMainMenuBtnColor(AppCompatResources.getDrawable(this,R.drawable.ic_three_dots_vertical_in_brown_circle_svg))
                            binding.mainMenuBtn.setOnClickListener {
                                // The Tor state is checked when the button is clicked, not when
                                // the listener is set. During CONNECTING the button opens the
                                // connection sheet instead of the menu.
                                if (torManager.connectionState.value == ConnectionState.CONNECTING) {
                                    isPageLoading = false
                                    viewModel.showConnectionBottomSheet(this@configureObservers)
                                } else {
                                    showMainMenuDropDown()
                                }
                            }
                            showOrHideDomainActionIcon(false)
                            // Init leaves isPageLoading untouched, unlike every other branch.
                            return@Observer
                        }
                        ActionIconViewState.ActionReload -> {
                            if (mode == ConnectionMode.DIRECT && viewStateIsCanBrowse) {
                                showOrHideDomainActionIcon(true, isForceReload = true)
                            } else {
                                showMenuIconWithOnClickListener()
                            }
                            isPageLoading = false
                        }

                        // Show Action Stop
                        ActionIconViewState.ActionStop -> {
                            if (mode == ConnectionMode.DIRECT && viewStateIsCanBrowse) {
                                val stopDrawable =
                                    AppCompatResources.getDrawable(
                                        this,
                                        R.drawable.ic_stop_loading_svg
                                    )
                                showOrHideDomainActionIcon(true, isForceStop = true)
                                // The stop drawable is applied after the icon is made visible.
                                setBtnDomainActionColor(stopDrawable)
                            } else {
                                showMenuIconWithOnClickListener()
                            }
                            isPageLoading = false
                        }

                        ActionIconViewState.ActionReconnect -> {
                            val reconnectDrawable =
                                AppCompatResources.getDrawable(
                                    this,
                                    R.drawable.ic_tor_icons_svg
                                )
                            setBtnDomainActionColor(reconnectDrawable)
                            binding.btnDomainAction.setOnClickListener {
                                startReconnectTor()
                            }
                            isPageLoading = false
                        }

                        is ActionIconViewState.ActionReloadWithAppIcon -> {
                            if (mode == ConnectionMode.DIRECT && viewStateIsCanBrowse) {
                                showOrHideDomainActionIcon(true)
                            } else {
                                showMenuIconWithOnClickListener()
                            }
                            isPageLoading = false
                        }

                        is ActionIconViewState.ActionVpnConnect -> { }
                    }
            },
        )

    torManager.connectionState
        .observe(this, Observer {
            if (it != null) {
                // The strip is shown whenever Tor's state differs from the activity's own state.
                // Null values are ignored.
                if (it != state) {
                    shell.setConnectionStripVisible(true)
                }
            }
            if (it == ConnectionState.DISCONNECTED) {
                shell.setTorLoaderVisible(false)
            }
        })

    torManager.isConnected.observe(this, Observer {
        if (it) {
            // The info view is removed only if it is still attached. The page is reloaded only if
            // the gecko view was hidden and a URL is known.
            if (infoView?.parent != null) {
                binding.homeContentFrame.removeView(infoView)
                if (!binding.geckoViewSlice.isVisible()) {
                    binding.geckoViewSlice.setVisible(true)
                    shell.setBrowserTabVisible(true)
                    if (currentPageUrl.isNotEmpty()) {
                        loadUrl(currentPageUrl, 2)
                    }
                }
            }
            binding.pullToRefresh.isEnabled = true
            shell.setConnectionStripVisible(false)
            stopConnecting = false
            shell.setHomeTabVisible(false)
            // Once Tor has connected, network-loss handling is turned back on.
            viewModel.shouldShowNoInterNetLayout = true
        } else {
            showOrHideDomainActionIcon(false)
            // Hiding the Tor loader is posted to lifecycleScope instead of being run inline.
            lifecycleScope.launch {
                shell.setTorLoaderVisible(false)
            }
        }
    })


    viewModel.connectionState.observe(this, Observer {
        shell.setConnectionState(it)
    })

    viewModel.isTabOptionMenuShown().observe(this,Observer {
        isTabOptionMenuShown = it
    })

    torManager.progress.observe(this, Observer { progeress ->
        if (progeress >= 100) {
            showTorBootstrapUi = false
            bootstrapCompletedTs = System.currentTimeMillis()
            setHomeConnectionLoading(false)
            // If bootstrap finishes while the activity is not CONNECTED, the page is not reloaded
            // and the strip and tab visibility stay unchanged.
            if (state != ConnectionState.CONNECTED) {
                return@Observer
            }

            if (currentPageUrl.isNotEmpty()) {
                shell.setBrowserTabVisible(true)
                if (infoView != null) {
                    binding.homeContentFrame.removeView(infoView)
                    binding.geckoViewSlice.setVisible(true)
                }
                loadUrl(currentPageUrl, 2)
            }
            binding.pullToRefresh.isEnabled = true
            shell.setConnectionStripVisible(false)
            shell.setHomeTabVisible(false)
            stopConnecting = false
        }
    })

    // The invalid-config UI turns off network-loss handling until hideInvalidConfigUi sets the
    // flag back.
    torManager.invalidConfigCommand.observe(this, Observer {
        viewModel.showInvalidConfigLabel(torMessage = stringLookup.invalidObfs4C)
        setConnectionState(ConnectionState.ERROR)
        viewModel.shouldShowNoInterNetLayout = false
    })

    // Drop the slow-connect dialog once Tor has connected
    torManager.connectionState.observe(this, Observer {
        // Clearing the reference lets a later slow-connect event open a new dialog.
        if (it == ConnectionState.CONNECTED) {
            slowConnectDialog.element?.dismiss()
            slowConnectDialog.element = null
        }
    })

    torManager.hideInvalidConfigUi.observe(this, Observer {
        viewModel.shouldShowNoInterNetLayout = true
    })

    viewModel.chooseSearchEngine
        .observe(
            this, Observer { searchEngine ->
                if (searchEngine != null) {
                    session.engineSession?.loadUrl(searchEngine.searchUrl)
                } else {
                    session.engineSession?.loadUrl(
                        FALLBACK_SEARCH_ENGINE
                            .searchUrl.replace("@%", "onionday")
                    )
                }
            },
        )

    // Offer to keep waiting or to restart Tor when bootstrapping is slow
    torManager.torSlowConnectEvent.observe(this, Observer {
        // Only one slow-connect dialog can be open at a time. Repeated events are dropped while
        // one is showing.
        if (slowConnectDialog.element != null) return@Observer
        // Because the dialog is not cancelable, it closes only through its buttons or a Tor
        // connection. Each of these clears the reference, which otherwise would block all later
        // dialogs.
        slowConnectDialog.element = AlertDialog.Builder(this)
            .setMessage(R.string.tor_slow_connect_message)
            .setCancelable(false)
            .setNegativeButton(
                R.string.tor_slow_connect_wait,
                ObserversDialogClickListener(slowConnectDialog, this, 0)
            )
            .setPositiveButton(
                R.string.tor_slow_connect_restart,
                ObserversDialogClickListener(slowConnectDialog, this, 1)
            )
            .show()
    })
}
