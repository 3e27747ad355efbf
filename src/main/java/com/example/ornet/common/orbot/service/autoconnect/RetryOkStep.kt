/*
 * Uses the same browsing probe as the probe step, but a failure carries the reason "Browsing still
 * failed"; success yields ok.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.torconnection.TorManager

private suspend fun retryOkStep(torManager: TorManager): AutoConnectRunner.StepOutcome {
    return if (AutoConnectRunner.probeBrowsing(torManager)) {
        AutoConnectRunner.StepOutcome.ok()
    } else {
        AutoConnectRunner.StepOutcome.fail("Browsing still failed")
    }
}
