/*
 * Wraps AutoConnectRunner.probeBrowsing for the given TorManager as a step outcome, giving the
 * failure reason "Probe failed" when the probe returns false.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.torconnection.TorManager

private suspend fun probeOutcome(torManager: TorManager): AutoConnectRunner.StepOutcome =
    if (AutoConnectRunner.probeBrowsing(torManager)) {
        AutoConnectRunner.StepOutcome.ok()
    } else {
        AutoConnectRunner.StepOutcome.fail("Probe failed")
    }
