/*
 * Connects the browser activity's screen to its view models, Tor manager and network monitor. Most
 * LiveData sources pass each value to a numbered handler object. A coroutine turns network loss
 * and return into connection state, status strips and a pending reload, and the Tor observers
 * share one slow-connect dialog reference. The flag shouldShowNoInterNetLayout ties them together:
 * the invalid-config observer clears it and the hide-invalid-config observer sets it, which gates
 * the loss branch.
 */
package com.example.ornet.common.ext.geckobrowser

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.example.ornet.R
import com.example.ornet.common.ext.isVpnActive
import com.example.ornet.domain.model.DSE
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.browser.GeckoBrowserActivityCallbacks
import com.example.ornet.ui.browser.GeckoBrowserActivityLambda10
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

@JvmField
val FALLBACK_SEARCH_ENGINE = DSE(
    "1",
    "DuckDuckGo",
    "1",
    "https://duckduckgo.com/?q=@%"
)

/**
 * Every observe call uses the activity as lifecycle owner, so those callbacks end with it, while
 * the connectivity collector runs as long as scope does; a second call would register each
 * observer again.
 */
fun GeckoBrowserActivity.configureObservers() {
    // Slow-connect dialog currently on screen, shared between the observers below
    val slowConnectDialog = Ref.ObjectRef<AlertDialog?>()

    // Each observer hands the value to the activity's handler of the same number.
    viewModel.news.observe(this, Observer(GeckoBrowserActivityLambda10(this, 2)))
    viewModel.categorizedNews.observe(this, Observer(GeckoBrowserActivityLambda10(this, 3)))
    viewModel.searchedSuggestionList.observe(this, Observer(GeckoBrowserActivityLambda10(this, 4)))
    viewModel.searchedHistoryList.observe(this, Observer(GeckoBrowserActivityLambda10(this, 5)))
    currentProgress.observe(this, Observer(GeckoBrowserActivityLambda10(this, 6)))
    viewModel.browserViewState.observe(this, Observer(GeckoBrowserActivityLambda10(this, 7)))
    viewModel.searchViewState.observe(this, Observer(GeckoBrowserActivityLambda10(this, 10)))
    viewModel.actionIconViewState.observe(this, Observer(GeckoBrowserActivityLambda10(this, 11)))
    torManager.connectionState.observe(this, Observer(GeckoBrowserActivityLambda10(this, 12)))
    torManager.isConnected.observe(this, Observer(GeckoBrowserActivityLambda10(this, 13)))
    viewModel.connectionState.observe(this, Observer(GeckoBrowserActivityLambda10(this, 14)))
    viewModel.isTabOptionMenuShown.observe(this, Observer(GeckoBrowserActivityLambda10(this, 15)))
    torManager.progress.observe(this, Observer(GeckoBrowserActivityLambda10(this, 16)))
    viewModel.chooseSearchEngine.observe(this, Observer(GeckoBrowserActivityLambda10(this, 19)))
    homeViewModel.suggestionSites.observe(this, Observer(GeckoBrowserActivityLambda10(this, 8)))
    homeViewModel.frequentSites.observe(this, Observer(GeckoBrowserActivityLambda10(this, 9)))
    viewModel.getOrNetSettingsLiveData.observe(this, Observer(GeckoBrowserActivityCallbacks(this, 6)))

    scope.launch {
        connectivityObserver.observe().collect { status ->
            if (status == ConnectivityObserver.Status.Lost) {
                // Loss is ignored while shouldShowNoInterNetLayout is false, which the
                // invalid-config observer below sets, so an ERROR state set there is not
                // overwritten by NO_INTERNET here.
                if (viewModel.shouldShowNoInterNetLayout) {
                    withContext(Dispatchers.Main) {
                        // The ignore flag is one-shot: it is reset here, so only the next Lost
                        // event is skipped.
                        if (ConnectionPreferences.ignoreInternetConnectivityChange()) {
                            ConnectionPreferences.ignoreInternetConnectivityChange(false)
                        } else {
                            setConnectionState(ConnectionState.NO_INTERNET)
                            shell.connectionStripVisible = false
                            // Only TOR mode reacts: if Tor is still connecting, connecting is
                            // posted true, and postValue delivers it asynchronously on the main
                            // thread.
                            when (viewModel.getConnectionMode()) {
                                ConnectionMode.TOR -> {
                                    if (torManager.torIsConnecting()) {
                                        viewModel.connecting.postValue(true)
                                    }
                                }
                                else -> {}
                            }
                            shell.noInternetStripVisible = true
                            // Marks a pending reload that the Available branch consumes; because
                            // those checks test != null rather than true, any non-null value makes
                            // them clear the field and set BrowserState.CanBrowse.
                            if (viewModel.shouldReloadInCaseOfInternetFailure()) {
                                shouldLoadUrlAgain = true
                            }
                        }
                    }
                }
            }
            if (status == ConnectivityObserver.Status.Available) {
                withContext(Dispatchers.Main) {
                    shell.noInternetStripVisible = false
                    when (viewModel.getConnectionMode()) {
                        ConnectionMode.VPN -> {
                            shell.noInternetStripVisible = false
                            // A returned network alone is not enough in VPN mode: without an
                            // active VPN the state stays NO_INTERNET, even though the strip is
                            // already hidden.
                            if (isVpnActive()) {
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
                                // The home loader and Tor loader are skipped while the search view
                                // is Typing; the connection panel is shown either way.
                                if (viewModel.searchViewState.value != SearchViewState.Typing) {
                                    setHomeConnectionLoading(true)
                                    shell.torLoaderVisible = true
                                }
                                showConnectionPanel()
                            } else {
                                setConnectionState(ConnectionState.NOT_SECURE)
                            }
                        }

                        ConnectionMode.DIRECT -> {
                            setConnectionState(ConnectionState.NOT_SECURE)
                            viewModel.setDirectModeUiForDialog(this@configureObservers)

                            // DIRECT handles its own reload. The two conditions are exclusive, so
                            // CanBrowse is set at most once; with
                            // isReloadNeededAfterInternetComesBack true and shouldLoadUrlAgain
                            // null, only the first fires. return@withContext then skips the shared
                            // tail below.
                            if (viewModel.isReloadNeededAfterInternetComesBack && shouldLoadUrlAgain == null) {
                                viewModel.updateBrowserViewState(BrowserState.CanBrowse)
                            }

                            if (shouldLoadUrlAgain != null) {
                                shouldLoadUrlAgain = null
                                viewModel.updateBrowserViewState(BrowserState.CanBrowse)
                            }
                            return@withContext
                        }
                        else -> {}
                    }
                    // Shared tail for VPN, TOR and other modes. It runs even when the VPN is
                    // inactive or Tor is not connected, so a pending reload is consumed and
                    // CanBrowse is set regardless.
                    if (shouldLoadUrlAgain != null) {
                        shouldLoadUrlAgain = null
                        viewModel.updateBrowserViewState(BrowserState.CanBrowse)
                    }
                }
            }
        }
    }

    // Handler 17 gets a Boolean where null counts as false; only true moves the state to ERROR and
    // stops the loss branch from showing NO_INTERNET.
    torManager.invalidConfigCommand.observe(this, Observer {
        GeckoBrowserActivityLambda10(this, 17)(it == true)
        if (it == true) {
            setConnectionState(ConnectionState.ERROR)
            viewModel.shouldShowNoInterNetLayout = false
        }
    })

    // Drop the slow-connect dialog once Tor has connected
    torManager.connectionState.observe(this, Observer {
        // connectionState is also observed above with handler 12; this observer only closes the
        // dialog, and clearing the reference lets a later slow event build a new one.
        if (it == ConnectionState.CONNECTED) {
            slowConnectDialog.element?.dismiss()
            slowConnectDialog.element = null
        }
    })

    torManager.hideInvalidConfigUi.observe(this, Observer {
        // Sets the flag on every emission, true or not, which re-enables the network-loss branch;
        // handler 18 still receives it == true.
        viewModel.shouldShowNoInterNetLayout = true
        GeckoBrowserActivityLambda10(this, 18)(it == true)
    })

    // Offer to keep waiting or to restart Tor when bootstrapping is slow
    torManager.torSlowConnectEvent.observe(this, Observer {
        // At most one dialog exists, because repeated slow events are dropped while the reference
        // is set. The dialog is not cancelable, so it closes only through its buttons, whose
        // listeners clear the reference; the wait button uses classId 0 and the restart button 1.
        if (slowConnectDialog.element != null) return@Observer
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
