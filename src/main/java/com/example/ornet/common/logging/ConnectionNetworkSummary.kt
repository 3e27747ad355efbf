package com.example.ornet.common.logging

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The network segment of the connection log lines: how the device is online, with no commas. */
object ConnectionNetworkSummary {

    fun summary(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return "Network unknown"
        val caps = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "No network"
        val transport = when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN"
            else -> "Other network"
        }
        val internet = if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            "internet"
        } else {
            "no validated internet"
        }
        return "$transport ($internet)"
    }
}
