/*
 * Runs the same probeBrowsing check as probeOutcome, but fails with "Browsing still failed", so
 * its failure reads differently from probeOutcome's "Probe failed".
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.torconnection.TorManager

private suspend fun retryProbeOutcome(torManager: TorManager): AutoConnectRunner.StepOutcome =
    if (AutoConnectRunner.probeBrowsing(torManager)) {
        AutoConnectRunner.StepOutcome.ok()
    } else {
        AutoConnectRunner.StepOutcome.fail("Browsing still failed")
    }
