package com.example.ornet.common.singbox.api

import android.content.Context

import com.example.ornet.common.vpn.VpnConnectionState
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult

/**
 * Connects through the preflight. On failure resets the switch budget and
 * reports the tunnel as not connected.
 */
private suspend fun SingBoxServiceManager.launchConnect(
    appCtx: Context,
    server: FetchServerResult
) {
    // Only failure is handled here: the switch budget is reset and NOT_CONNECTED posted; success
    // changes nothing.
    val ok = connectWithPreflight(appCtx, server)
    if (!ok) {
        resetSwitchBudget()
        connectionState.postValue(VpnConnectionState.NOT_CONNECTED)
    }
}
