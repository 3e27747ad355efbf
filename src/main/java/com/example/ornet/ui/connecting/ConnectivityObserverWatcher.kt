/*
 * Watches network connectivity. When it becomes available while a reconnect is pending, it
 * restarts the connection mode the activity had selected.
 */
package com.example.ornet.ui.connecting

import kotlinx.coroutines.CoroutineScope

class ConnectivityObserverWatcher(private val activity: ConnectingActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.connectivityObserver.observe().collect { status ->
            if (status == com.example.ornet.common.network.ConnectivityStatus.Available
                && activity.pendingConnectOnReconnect) {
                // The flag is cleared before restarting, so a later Available status does not
                // start the connection a second time.
                activity.pendingConnectOnReconnect = false
                // Branches are checked in order: a VPN still in CONNECTING takes precedence over
                // the Tor and VPN checkboxes, and if no branch matches, nothing happens.
                when {
                    activity.vpnManager.currentState() == com.example.ornet.common.vpn.VpnConnectionState.CONNECTING -> {
                        // The V2Ray attempt is stopped before VPN-only mode starts again.
                        activity.vpnManager.stopV2Ray(activity)
                        activity.startVpnOnlyMode()
                    }
                    activity.uiState.torConnectChecked -> {
                        activity.startTorMode()
                    }
                    activity.uiState.vpnConnectChecked -> {
                        activity.startVpnOnlyMode()
                    }
                }
            }
        }
    }
}
