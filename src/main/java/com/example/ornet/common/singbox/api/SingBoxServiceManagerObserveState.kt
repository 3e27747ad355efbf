/*
 * Turns the engine's status flow into a TunnelState producer, folding both Stopping and Stopped
 * into STOPPED.
 */
package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.engine.SingBoxServiceState
import com.example.ornet.common.singbox.engine.SingBoxStatus

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

private suspend fun ProducerScope<TunnelState>.observeState() {
    val job = SingBoxServiceManager.scope.launch {
        SingBoxServiceState.status.collect { status ->
            val ts = when (status) {
                SingBoxStatus.Started -> TunnelState.RUNNING
                SingBoxStatus.Starting -> TunnelState.STARTING
                SingBoxStatus.Stopping, SingBoxStatus.Stopped ->
                    TunnelState.STOPPED
            }
            // trySend does not suspend, so if the channel cannot take a value right now, that
            // update is dropped.
            trySend(ts)
        }
    }
    // Holds the producer open until its consumer closes it, then cancels the collector launched in
    // the manager's scope so it does not outlive the channel.
    awaitClose { job.cancel() }
}
