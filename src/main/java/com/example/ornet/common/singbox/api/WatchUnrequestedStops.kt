package com.example.ornet.common.singbox.api

import com.example.ornet.common.singbox.engine.SingBoxServiceState
import com.example.ornet.common.singbox.engine.SingBoxStatus
import com.example.ornet.common.vpn.VpnConnectionState
import kotlinx.coroutines.flow.first

/**
 * One-shot watcher: once the service reaches Stopping or Stopped while no
 * stop and no server switch is in progress, cancels [startJob], clears the
 * switch state and reports NOT_CONNECTED.
 */
private suspend fun watchUnrequestedStops() {
    // first stops collecting at the first match, so this watcher acts once only.
    SingBoxServiceState.status.first { status ->
        status == SingBoxStatus.Stopping ||
            status == SingBoxStatus.Stopped
    }
    // Stops already requested and server switches in progress handle their own teardown, so they
    // are not reported here.
    if (!SingBoxServiceManager.stopping &&
        !SingBoxServiceManager.switchInProgress
    ) {
        // Set first, so later checks of stopping already see this stop.
        SingBoxServiceManager.stopping = true
        SingBoxServiceManager.startJob
            ?.cancel()
        SingBoxServiceManager.startJob =
            null
        SingBoxServiceManager.resetSwitchBudget()
        SingBoxServiceManager.pendingSwap = null
        SingBoxServiceManager.detachGroupWatcher()
        SingBoxServiceManager.connectionState
            .postValue(
                VpnConnectionState
                    .NOT_CONNECTED
            )
    }
}
