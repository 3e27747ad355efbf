/*
 * Replaces a connect in progress by cancelling the older job, stopping any running service and
 * waiting for Stopped, then connecting the new server, or posting NOT_CONNECTED if that fails.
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
 * Cancel an older in-flight connect and connect the newest pick instead.
 */
internal suspend fun supersedeInFlightConnect(previous: Job?, appCtx: Context, server: FetchServerResult) {
    // Raised before the cancel and lowered only after the stop wait.
    SingBoxServiceManager.stopping = true
    // Waits for the old job to finish, so it cannot run alongside the new connect.
    previous?.cancelAndJoin()
    SingBoxServiceManager.detachGroupWatcher()
    SingBoxServiceManager.unrequestedStopJob?.cancel()
    if (SingBoxServiceState.status.value != SingBoxStatus.Stopped) {
        SingBoxBoxService.stop(appCtx)
        // The result is ignored, so after a 10_000 ms timeout the new connect still proceeds.
        SingBoxServiceManager.awaitStatus(SingBoxStatus.Stopped, 10_000L)
    }
    SingBoxServiceManager.stopping = false
    SingBoxServiceManager.connectionState.postValue(VpnConnectionState.CONNECTING)

    val ok = SingBoxServiceManager.connectWithPreflight(appCtx, server)
    if (!ok) {
        SingBoxServiceManager.resetSwitchBudget()
        SingBoxServiceManager.connectionState.postValue(VpnConnectionState.NOT_CONNECTED)
    }
}
