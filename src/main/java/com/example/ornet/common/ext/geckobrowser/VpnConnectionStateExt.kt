package com.example.ornet.common.ext.geckobrowser

import com.example.ornet.common.vpn.VpnConnectionState
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.browser.GeckoBrowserActivityExternalSyntheticLambda109
import com.example.ornet.ui.browser.GeckoBrowserViewModel
import com.example.ornet.ui.browsertab.enums.SearchViewState
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.util.RunOnceManager

/**
 * Only DIRECT and VPN modes react. In any other mode, such as Tor, VPN state changes are
 * ignored.
 */
fun GeckoBrowserActivity.vpnConnectionState(vpnConnectionState: VpnConnectionState) {
    // In DIRECT mode the VPN state is ignored and the connecting flag is cleared.
    if (viewModel.getConnectionMode() == ConnectionMode.DIRECT) {
        viewModel.setDirectModeUiForDialog(this)
        updateVpnConnectingState(false)
        return
    }
    if (viewModel.getConnectionMode() != ConnectionMode.VPN) return
    when (vpnConnectionState) {
        // PREFLIGHT is handled the same as CONNECTING.
        VpnConnectionState.PREFLIGHT, VpnConnectionState.CONNECTING -> {
            setConnectionState(ConnectionState.CONNECTING)
            // The loaders are not shown while the user is typing in search, but the
            // connecting state and animation still start.
            if (viewModel.searchViewState.value != SearchViewState.Typing) {
                setHomeConnectionLoading(true)
                shell.torLoaderVisible = true
            }
            showFakeVpnConnectingAnimation()
            updateVpnConnectingState(true)
            viewModel.vpnStatusCommand.postValue(GeckoBrowserViewModel.VpnStatusCommand.VpnIsConnecting)
        }
        VpnConnectionState.CONNECTED -> {
            setHomeConnectionLoading(false)
            shell.torLoaderVisible = false
            stopFakeVpnConnectingAnimation()
            VpnPreferences.saveVpnConnected(true)
            setConnectionState(ConnectionState.CONNECTED)
            updateVpnConnectingState(false)
            // The dialog switches to VPN mode only while the VPN switch is on.
            if (ConnectionSharedData.vpnConnectSwitchIsChecked) {
                viewModel.setVpnModeUiForDialog()
            }
            viewModel.vpnStatusCommand.postValue(GeckoBrowserViewModel.VpnStatusCommand.VpnIsConnected)
            RunOnceManager.runOnce { GeckoBrowserActivityExternalSyntheticLambda109(this, 5)() }
        }
        VpnConnectionState.NOT_CONNECTED -> {
            clearVpnConnectingShellUi()
            setHomeConnectionLoading(false)
            shell.torLoaderVisible = false
            setConnectionState(ConnectionState.NOT_SECURE)
            // Turns the VPN switch off and keeps the Tor switch as it was.
            ConnectionSharedData.updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
            updateConnectionSwitchesState(ConnectionSharedData.torConnectSwitchIsChecked, false)
            // The mode falls back to DIRECT only when Tor is also off. Otherwise it is
            // left unchanged.
            if (ConnectionSharedData.bothSwitchesAreOff()) {
                viewModel.updateConnectionMode(ConnectionMode.DIRECT)
            }
        }
        VpnConnectionState.NO_INTERNET -> {
            // Unlike NOT_CONNECTED, the switches and connection mode are left unchanged.
            clearVpnConnectingShellUi()
            setHomeConnectionLoading(false)
            shell.torLoaderVisible = false
            setConnectionState(ConnectionState.NO_INTERNET)
        }
        else -> {}
    }
}
