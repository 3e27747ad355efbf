/*
 * Makes the same AutoConnectRunner.probeBrowsing call as probeBrowsingOk and maps it to a
 * StepOutcome the same way.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner.StepOutcome
import com.example.ornet.common.torconnection.TorManager

internal suspend fun retryProbeBrowsing(torManager: TorManager): StepOutcome =
    if (AutoConnectRunner.probeBrowsing(torManager)) {
        StepOutcome.ok()
    } else {
        // The two functions differ only in this failure text, Browsing still failed.
        StepOutcome.fail("Browsing still failed")
    }
