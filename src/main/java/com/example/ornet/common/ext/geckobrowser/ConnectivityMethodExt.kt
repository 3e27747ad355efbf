/*
 * Extensions on GeckoBrowserActivity that switch browsing between the VPN, Tor and a direct
 * connection. They coordinate the view model, the Tor manager, the saved VPN flag and the shared
 * switch state. stopTorAndStartVpn may defer its work into a coroutine kept in pendingVpnStartJob.
 * Each call cancels any earlier job first, so at most one delayed switch is pending.
 */
package com.example.ornet.common.ext.geckobrowser

import androidx.lifecycle.lifecycleScope

import com.example.ornet.common.ext.isOwnVpnServiceRunning
import com.example.ornet.common.vpn.ipc.VpnControlClient
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.webview.GeckoPrivacy

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun GeckoBrowserActivity.connectToTheVpn() {
        viewModel.pickAndPersistForConnect {
            viewModel.updateInvalidConfigAndProceed(this)
        }
    }

internal fun GeckoBrowserActivity.revertToDirectBrowsing() {
        // The saved flag and both shared switches are cleared before the mode changes, so the UI
        // refresh that follows sees direct mode.
        VpnPreferences.saveVpnConnected(false)
        ConnectionSharedData.updateBothSwitchesValuesToFalse()
        viewModel.updateConnectionMode(ConnectionMode.DIRECT)
        checkConnectionModeAndSetUi()
        viewModel.setDirectModeUiForDialog(this)
    }

internal fun GeckoBrowserActivity.stopTorAndStartVpn() {
        // Cancelling an earlier pending job keeps two delayed switches from racing.
        pendingVpnStartJob?.cancel()
        pendingVpnStartJob = null
        val immediateStopTor = {
            GeckoPrivacy.disableProxyForTor()
            torManager.stopTor()
            connectToTheVpn()
        }
        // With no own VPN service running, the switch happens immediately.
        if (!isOwnVpnServiceRunning()) {
            immediateStopTor()
            return
        }
        // Wait for the running VPN service to stop before switching; give up after 10 checks
        pendingVpnStartJob = lifecycleScope.launch {
            delay(200L)
            var retries = 10
            // After a first 200 ms pause, the check repeats every 200 ms, roughly 2 seconds in
            // all. The loop ends early without acting if the VPN switch is unchecked.
            while (retries > 0 && ConnectionSharedData.vpnConnectSwitchIsChecked) {
                if (!isOwnVpnServiceRunning()) {
                    immediateStopTor()
                    return@launch
                }
                retries--
                if (retries == 0) {
                    VpnPreferences.saveVpnConnected(true)
                    viewModel.setVpnModeUiForDialog()
                    setConnectionState(ConnectionState.CONNECTED)
                    return@launch
                }
                delay(200L)
            }
        }
    }

internal fun GeckoBrowserActivity.stopVpnAndStartTor() {
        // A VPN stop is requested and the saved flag cleared before Tor is considered.
        VpnControlClient.stopV2Ray(this)
        VpnPreferences.saveVpnConnected(false)
        val startTorSequence = {
            GeckoPrivacy.enableProxyForTor()
            torManager.startTor()
            viewModel.hideInvalidConfigError()
        }
        // Tor is started only when not already connected, but the VPN is stopped either way.
        if (!torManager.isConnectedNow) {
            startTorSequence()
        }
    }
