/*
 * Converts AutoConnectRunner.probeBrowsing for the given TorManager into a StepOutcome that is ok
 * on true.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner.StepOutcome
import com.example.ornet.common.torconnection.TorManager

internal suspend fun probeBrowsingOk(torManager: TorManager): StepOutcome =
    if (AutoConnectRunner.probeBrowsing(torManager)) {
        StepOutcome.ok()
    } else {
        // The failure message Probe failed differs from the one retryProbeBrowsing uses.
        StepOutcome.fail("Probe failed")
    }
