/*
 * Turns the platform's default-network callbacks into a stream of Status values. Each callback
 * event sends its matching status into the producer's channel. The callback stays registered until
 * the producer is closed or cancelled.
 */
package com.example.ornet.util

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

suspend fun ProducerScope<ConnectivityObserver.Status>.observeConnectivity(connectivityObserver: NetworkConnectivityObserver) {
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // The callback methods cannot suspend but send can, so each event is sent from a new
            // coroutine launched in the producer's scope.
            launch { sendAvailable() }
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            launch { sendLosing() }
        }

        override fun onLost(network: Network) {
            launch { sendLost() }
        }

        override fun onUnavailable() {
            launch { sendUnavailable() }
        }
    }

    with(connectivityObserver.connectivityManager) {
        registerDefaultNetworkCallback(callback)
    }

    // Unregister the callback once the flow is closed or cancelled
    awaitClose {
        with(connectivityObserver) {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }
}
