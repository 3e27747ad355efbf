/*
 * Exposes connectivity as a cold flow of statuses: each collection starts its own callbackFlow,
 * which hands this observer to observeConnectivity.
 */
package com.example.ornet.util

import android.content.Context
import android.net.ConnectivityManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** [ConnectivityObserver] over the system's default-network callbacks (see observeConnectivity). */
class NetworkConnectivityObserver(context: Context) : ConnectivityObserver {

    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * distinctUntilChanged drops a status equal to the previous one, so collectors see only
     * changes.
     */
    override fun observe(): Flow<ConnectivityObserver.Status> =
        callbackFlow { observeConnectivity(this@NetworkConnectivityObserver) }.distinctUntilChanged()
}
