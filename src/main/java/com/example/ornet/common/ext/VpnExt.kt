/*
 * Extension functions on Context that detect a VPN in three separate ways. The first looks for a
 * fixed service class among running services, the second checks each network's capabilities for
 * the VPN transport, and the third matches the names of up interfaces against tunnel prefixes.
 * vpnStatusForTorLogging combines the first two checks.
 */
package com.example.ornet.common.ext

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import java.net.NetworkInterface
import java.util.Collections

fun Context.isOwnVpnServiceRunning(): Boolean {
    // Any failure, including a failed service lookup, makes the answer false.
    return try {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningServices = manager.getRunningServices(Int.MAX_VALUE)
        runningServices.any {
            it.service.className == "com.example.ornet.common.singbox.engine.SingBoxVpnService"
        }
    } catch (e: Exception) {
        false
    }
}

fun Context.isVpnActive(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return false

    val allNetworks = connectivityManager.allNetworks

    // The first network with the VPN transport ends the scan with true.
    for (network in allNetworks) {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return true
        }
    }

    return false
}

fun Context.isVpnConnectionActive(): Boolean {
    val nets = mutableListOf<String>()
    try {
        Collections.list(NetworkInterface.getNetworkInterfaces())
            .filter { it.isUp }
            .forEach { nif -> nets.add(nif.name) }
    } catch (_: Exception) {
    }
    // Names are matched by prefix, so "tun0" or "ppp1" count. If enumeration throws, the list
    // stays empty and the result is false.
    return nets.any { it.startsWith("tun") || it.startsWith("ppp") || it.startsWith("pptp") }
}

fun Context.vpnStatusForTorLogging(): String = when {
    // The own-service check runs first, so a VPN this app runs is reported as "internal" even
    // though isVpnActive would also be true.
    isOwnVpnServiceRunning() -> "internal"
    isVpnActive() -> "external"
    else -> "off"
}
