/*
 * Replaces an in-flight connect with a new one by cancelling and awaiting the old job, tearing
 * down the group watcher and service, then running the preflight connect.
 */
package com.example.ornet.common.singbox.api

import android.content.Context

import com.example.ornet.common.singbox.engine.SingBoxBoxService
import com.example.ornet.common.singbox.engine.SingBoxServiceState
import com.example.ornet.common.singbox.engine.SingBoxStatus
import com.example.ornet.common.vpn.VpnConnectionState
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

/**
 * A new connect just arrived while another was running — cancel the old one,
 * tear down groups + service, then launch the new connect.
 */
internal suspend fun SingBoxServiceManager.supersedeInFlightConnect(
    previous: Job?,
    appCtx: Context,
    server: FetchServerResult
) {
    // Stays raised for the whole teardown and is lowered once the stop wait returns, whatever its
    // result.
    stopping = true
    // Joining means the previous connect has fully finished before teardown starts.
    previous?.cancelAndJoin()
    detachGroupWatcher()
    unrequestedStopJob?.cancel()
    // Skips the stop when already Stopped; otherwise waits up to 10s and ignores the outcome, so a
    // slow stop still goes on to connect.
    if (SingBoxServiceState.status.value != SingBoxStatus.Stopped) {
        SingBoxBoxService.stop(appCtx)
        awaitStatus(SingBoxStatus.Stopped, 10_000)
    }
    stopping = false
    connectionState.postValue(VpnConnectionState.CONNECTING)
    // On preflight failure, state falls back from CONNECTING to NOT_CONNECTED after the switch
    // budget is reset.
    if (!connectWithPreflight(appCtx, server)) {
        resetSwitchBudget()
        connectionState.postValue(VpnConnectionState.NOT_CONNECTED)
    }
}
