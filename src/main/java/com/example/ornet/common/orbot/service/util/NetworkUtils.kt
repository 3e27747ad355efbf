/*
 * Reads connectivity from the system ConnectivityManager. isNetworkAvailable checks for internet
 * capability on the active network, or on every known network when VPNs must not count.
 * currentNetworkType classifies the active network by its transport. Both give a negative answer
 * (false or OTHER) when the service or the capabilities are unavailable.
 */
package com.example.ornet.common.orbot.service.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {
    enum class NetworkType { WIFI, MOBILE, OTHER }

    /**
     * True when the active network has internet capability. With [globalConnectivityOnly] a VPN
     * alone does not count: some non-VPN network must carry internet.
     */
    fun isNetworkAvailable(context: Context, globalConnectivityOnly: Boolean = false): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // allNetworks lists every network, so a non-VPN network with internet can still count
        // while a VPN is the active one.
        @Suppress("DEPRECATION")
        val networks = if (globalConnectivityOnly) cm.allNetworks.toList() else listOfNotNull(cm.activeNetwork)
        return networks.any { network ->
            val caps = cm.getNetworkCapabilities(network) ?: return@any false
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                !(globalConnectivityOnly && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
        }
    }

    fun currentNetworkType(context: Context): NetworkType {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork) ?: return NetworkType.OTHER
        return when {
            // Wi-Fi is checked before cellular, so a network reporting both transports counts as
            // WIFI.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
            else -> NetworkType.OTHER
        }
    }
}
