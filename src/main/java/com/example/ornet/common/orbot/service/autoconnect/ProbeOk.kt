/*
 * Turns the browsing probe's boolean into a step outcome, failing with "Probe failed" when the
 * probe returns false.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.torconnection.TorManager

suspend fun probeOk(torManager: TorManager): AutoConnectRunner.StepOutcome {
    return if (AutoConnectRunner.probeBrowsing(torManager)) AutoConnectRunner.StepOutcome.ok() else AutoConnectRunner.StepOutcome.fail("Probe failed")
}
