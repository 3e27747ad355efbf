/*
 * Maps the true or false result of AutoConnectRunner.watchBootstrap for the given TorManager onto
 * a StepOutcome.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner.StepOutcome
import com.example.ornet.common.torconnection.TorManager

internal suspend fun checkBootstrapped(torManager: TorManager): StepOutcome =
    if (AutoConnectRunner.watchBootstrap(torManager)) {
        StepOutcome.ok()
    } else {
        // A false result is reported as a failure with the message Stalled.
        StepOutcome.fail("Stalled")
    }
