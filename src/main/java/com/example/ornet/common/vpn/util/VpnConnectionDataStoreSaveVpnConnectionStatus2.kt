/*
 * Stores the VPN connection state as a JSON string from this store's gson under the status key of
 * the given preferences.
 */
package com.example.ornet.common.vpn.util

import androidx.datastore.preferences.core.MutablePreferences
import com.example.ornet.common.vpn.VpnConnectionState

suspend fun VpnConnectionDataStore.saveVpnConnectionStatus2(
    mutablePreferences: MutablePreferences,
    vpnStatus: VpnConnectionState
) {
    mutablePreferences[VpnConnectionDataStore.VPN_CONNECTION_STATUS] = gson.toJson(vpnStatus)
}
