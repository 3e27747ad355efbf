package com.example.ornet.common.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Finds the physical network under the app's own VPN, so a lookup (such as the device's real IP
 * location) can bypass the tunnel.
 */
class VpnBypassNetworkProvider(context: Context) {

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** A connected network with internet access that is not a VPN, or null when there is none. */
    @Suppress("DEPRECATION")
    fun underlyingNetwork(): Network? = connectivityManager.allNetworks.firstOrNull { network ->
        val caps = connectivityManager.getNetworkCapabilities(network) ?: return@firstOrNull false
        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            !caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
