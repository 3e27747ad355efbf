/*
 * Collects connectivity statuses and reacts only to Available, setting the activity's connecting
 * state on the main thread. In DIRECT mode the state is NOT_SECURE. In TOR mode it copies
 * torManager's current state, and other modes change nothing.
 */
package com.example.ornet.ui.connecting

import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.util.ConnectivityObserver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class ConnectingActivityStatusCollector(
    private val activity: ConnectingActivity
) : FlowCollector<ConnectivityObserver.Status> {

    /**
     * The UI calls are wrapped in withContext(Main), so emit suspends until they finish.
     */
    override suspend fun emit(value: ConnectivityObserver.Status) {
        if (value == ConnectivityObserver.Status.Available) {
            if (activity.viewModel.connectionModeS == ConnectionMode.DIRECT) {
                withContext(Dispatchers.Main) {
                    activity.setConnectingState(ConnectionState.NOT_SECURE)
                }
                return
            }

            if (activity.viewModel.connectionModeS == ConnectionMode.TOR) {
                val currentState = activity.torManager.connectionState.value
                // A null Tor state is skipped, so the previously shown state stays.
                if (currentState != null) {
                    withContext(Dispatchers.Main) {
                        activity.setConnectingState(currentState)
                    }
                }
            }
        }
    }
}
