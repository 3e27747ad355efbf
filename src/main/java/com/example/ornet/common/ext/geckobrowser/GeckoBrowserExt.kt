package com.example.ornet.common.ext.geckobrowser

import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.disableImmersiveMode
import com.example.ornet.common.ext.enableImmersiveMode
import com.example.ornet.common.ext.isOnline
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.util.UserPrefs
import com.example.ornet.webview.GeckoPrivacy
import org.mozilla.geckoview.GeckoSession

/**
 * Being offline is checked first, so no-internet wins over every connection mode.
 */
fun GeckoBrowserActivity.checkConnectionModeAndSetUi() {
    if (!isOnline(this)) {
        setConnectionState(ConnectionState.NO_INTERNET)
        shell.noInternetStripVisible = true
        return
    }
    // DIRECT also updates the dialog and posts false to connecting. The default branch below
    // shows the same strips but does neither.
    if (viewModel.getConnectionMode() == ConnectionMode.DIRECT) {
        setConnectionState(ConnectionState.NOT_SECURE)
        shell.notConnectedStripVisible = false
        shell.connectionStripVisible = false
        setHomeConnectionLoading(false)
        shell.torLoaderVisible = false
        viewModel.setDirectModeUiForDialog(this)
        viewModel.connecting.postValue(false)
        return
    }
    when (viewModel.getConnectionMode()) {
        ConnectionMode.TOR -> {
            // A connected Tor still shows no-internet if the device has gone offline since the
            // first check.
            if (torManager.connectionState.value == ConnectionState.CONNECTED) {
                setConnectionState(if (isOnline(this)) ConnectionState.CONNECTED else ConnectionState.NO_INTERNET)
                return
            }
            if (!UserPrefs.torConnectOnLaunch()) {
                torManager.connectionState.value
            }
        }
        // VPN mode changes nothing here. The VPN UI is set in vpnConnectionState.
        ConnectionMode.VPN -> {}
        else -> {
            setConnectionState(ConnectionState.NOT_SECURE)
            shell.notConnectedStripVisible = false
            shell.connectionStripVisible = false
            setHomeConnectionLoading(false)
            shell.torLoaderVisible = false
        }
    }
}

/**
 * Switch pairs are (tor, vpn). They are set on the shared data first, then on the activity,
 * then the view model mode, then the service change.
 */
fun GeckoBrowserActivity.handleConnectionMode(connectionMode: ConnectionMode) {
    when (connectionMode) {
        ConnectionMode.TOR -> {
            // Choosing Tor while it is already connected does nothing, not even the switch
            // state. VPN has no such guard and always restarts.
            if (torManager.isConnectedNow) return
            ConnectionSharedData.updateConnectionSwitchesState(true, false)
            updateConnectionSwitchesState(true, false)
            viewModel.updateConnectionMode(ConnectionMode.TOR)
            stopVpnAndStartTor()
        }
        ConnectionMode.VPN -> {
            ConnectionSharedData.updateConnectionSwitchesState(false, true)
            updateConnectionSwitchesState(false, true)
            viewModel.updateConnectionMode(ConnectionMode.VPN)
            stopTorAndStartVpn()
        }
        ConnectionMode.DIRECT -> {
            ConnectionSharedData.updateConnectionSwitchesState(false, false)
            updateConnectionSwitchesState(false, false)
            viewModel.updateConnectionMode(ConnectionMode.DIRECT)
            // Direct only removes the Tor proxy and calls neither start method.
            GeckoPrivacy.disableProxyForTor()
        }
        else -> {}
    }
}

/**
 * true enters full screen. false also tells the session to exit full screen and restores the
 * bars and navigation.
 */
fun GeckoBrowserActivity.handleFullScreen(fullScreen: Boolean, session: GeckoSession) {
    if (fullScreen) {
        fullScreenIsActive = true
        // 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE, which allows either landscape direction.
        requestedOrientation = 6
        shell.fullScreen = true
        hideBottomNavigation()
        enableImmersiveMode()
        return
    }
    fullScreenIsActive = false
    session.exitFullScreen()
    // -1 is SCREEN_ORIENTATION_UNSPECIFIED, so the system chooses the orientation again.
    unlockOrientation()
    shell.fullScreen = false
    disableImmersiveMode()
    // Immersive mode is turned off before the bar colour and icon appearance are reset to
    // cellColor.
    changeNavigationBarColor(this, R.color.cellColor)
    showBottomNavigation()
}

fun GeckoBrowserActivity.hideBottomNavigation() {
    shell.topBarVisible = false
    shell.navVisible = false
}

fun GeckoBrowserActivity.showBottomNavigation() {
    shell.topBarVisible = true
    shell.navVisible = true
}

fun GeckoBrowserActivity.unlockOrientation() {
    requestedOrientation = -1
}
