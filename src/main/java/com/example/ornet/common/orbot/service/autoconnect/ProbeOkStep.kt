/*
 * Turns one browsing probe through Tor into a step outcome: ok on success, otherwise a failure
 * with the reason "Probe failed".
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.torconnection.TorManager

private suspend fun probeOkStep(torManager: TorManager): AutoConnectRunner.StepOutcome {
    return if (AutoConnectRunner.probeBrowsing(torManager)) {
        AutoConnectRunner.StepOutcome.ok()
    } else {
        AutoConnectRunner.StepOutcome.fail("Probe failed")
    }
}
