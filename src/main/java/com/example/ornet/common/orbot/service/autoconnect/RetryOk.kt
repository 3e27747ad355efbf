/*
 * Uses the same probe as probeOk but reports "Browsing still failed" when the probe returns false.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.torconnection.TorManager

suspend fun retryOk(torManager: TorManager): AutoConnectRunner.StepOutcome {
    return if (AutoConnectRunner.probeBrowsing(torManager)) AutoConnectRunner.StepOutcome.ok() else AutoConnectRunner.StepOutcome.fail("Browsing still failed")
}
