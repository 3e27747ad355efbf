/*
 * Reports through a producer channel whether a VPN network is up: it sends true when a network
 * with VPN transport becomes available and false when one is lost. If no ConnectivityManager can
 * be obtained, it closes the channel with an IllegalStateException and registers nothing.
 */
package com.example.ornet.common.vpn.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Boolean>.vpnActiveFlowCallback(vpnActivity: VpnActivity) {
    val connectivityManager =
        vpnActivity.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    if (connectivityManager == null) {
        channel.close(IllegalStateException("connectivity manager is null"))
        return
    }
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Callbacks can't suspend, so trySend is used, and a send that fails is ignored.
        override fun onAvailable(network: Network) {
            trySend(true)
        }

        override fun onLost(network: Network) {
            trySend(false)
        }
    }
    // Watch VPN transports; the default NOT_VPN capability is dropped so VPN networks match
    connectivityManager.registerNetworkCallback(
        NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN).build(), networkCallback
    )
    // Keeps the producer open until the collector stops, then unregisters the callback.
    awaitClose {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
