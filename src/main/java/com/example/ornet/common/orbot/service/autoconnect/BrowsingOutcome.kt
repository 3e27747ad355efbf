/*
 * Maps AutoConnectRunner.checkInternetBrowsing to a step outcome: ok when it returns true,
 * otherwise a failure with reason "Browsing blocked".
 */
package com.example.ornet.common.orbot.service.autoconnect

private suspend fun browsingOutcome(): AutoConnectRunner.StepOutcome =
    if (AutoConnectRunner.checkInternetBrowsing()) {
        AutoConnectRunner.StepOutcome.ok()
    } else {
        AutoConnectRunner.StepOutcome.fail("Browsing blocked")
    }
