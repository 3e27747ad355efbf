package com.example.ornet.common.ext.geckobrowser

import com.example.ornet.R
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.webview.GeckoPrivacy

/**
 * The Tor counterpart of [vpnConnectionState]: only the TOR mode reacts to the Tor service's
 * state; in the other modes the browser's state belongs to the VPN or the direct connection.
 */
fun GeckoBrowserActivity.torConnectionState(state: ConnectionState) {
    if (viewModel.getConnectionMode() != ConnectionMode.TOR) return
    when (state) {
        ConnectionState.CONNECTING -> {
            setConnectionState(ConnectionState.CONNECTING)
            // The loaders are not shown while the user is typing in search.
            if (viewModel.searchViewState.value != SearchViewState.Typing) {
                setHomeConnectionLoading(true)
                shell.torLoaderVisible = true
            }
            viewModel.connecting.postValue(true)
            showConnectionPanel()
        }
        ConnectionState.CONNECTED -> {
            clearTorConnectingShellUi()
            viewModel.setTorModeUiForDialog()
            setConnectionState(ConnectionState.CONNECTED)
        }
        ConnectionState.NO_INTERNET -> {
            clearTorConnectingShellUi()
            setConnectionState(ConnectionState.NO_INTERNET)
        }
        ConnectionState.ERROR -> {
            clearTorConnectingShellUi()
            setConnectionState(ConnectionState.ERROR)
        }
        else -> {
            clearTorConnectingShellUi()
            viewModel.setTorButNotConnectedModeUiForDialog()
            setConnectionState(ConnectionState.NOT_SECURE)
        }
    }
}

/** Once Tor is up in TOR mode, pages go through its proxy and the not-connected strip goes away. */
fun GeckoBrowserActivity.whenTorIsConnected() {
    if (viewModel.getConnectionMode() != ConnectionMode.TOR || !torManager.isConnectedNow) return
    GeckoPrivacy.enableProxyForTor()
    shell.notConnectedStripVisible = false
    viewModel.shouldShowNoInterNetLayout = true
}

/**
 * Shows the bootstrap percentage on the connection strip, worded as on the connecting screen;
 * a finished bootstrap clears the connecting UI.
 */
fun GeckoBrowserActivity.setTorConnectionProgress(progress: Int) {
    if (progress >= 100) {
        clearTorConnectingShellUi()
        return
    }
    shell.torProgress = progress
    shell.torProgressLabel = when {
        progress > 85 -> getString(R.string.establishing_tor, progress)
        progress > 55 -> getString(R.string.finishing_handshake, progress)
        progress > 10 -> getString(R.string.connecting_tor_network, progress)
        else -> getString(R.string.rendering_tor_connection, progress)
    }
}
