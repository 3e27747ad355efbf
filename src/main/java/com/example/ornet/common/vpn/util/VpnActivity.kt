package com.example.ornet.common.vpn.util

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Watches whether any VPN network is up (ours or another app's), through the system's network
 * callbacks; the splash screen gets one injected.
 */
class VpnActivity(val appContext: Context) {
    val isVpnActive: Flow<Boolean> = callbackFlow { vpnActiveFlowCallback(this@VpnActivity) }
}
