/*
 * Connectivity callback that sets networkAvailable true when any network becomes available and
 * false when one is lost, ignoring which network it is.
 */
package com.example.ornet.ui.browser

import android.net.ConnectivityManager
import android.net.Network

class NetworkAvailabilityCallback(private val activity: GeckoBrowserActivity) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(p0: Network) {
        activity.networkAvailable = true
    }
    override fun onLost(p0: Network) {
        activity.networkAvailable = false
    }
}
