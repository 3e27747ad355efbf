/*
 * Turns the Boolean result of AutoConnectRunner.watchBootstrap into a step outcome, failing with
 * "Stalled" when watching the bootstrap returns false.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.torconnection.TorManager

private suspend fun bootstrapOutcome(torManager: TorManager): AutoConnectRunner.StepOutcome =
    if (AutoConnectRunner.watchBootstrap(torManager)) {
        AutoConnectRunner.StepOutcome.ok()
    } else {
        AutoConnectRunner.StepOutcome.fail("Stalled")
    }
