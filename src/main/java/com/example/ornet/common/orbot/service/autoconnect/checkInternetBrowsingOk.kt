/*
 * Wraps AutoConnectRunner.checkInternetBrowsing, which takes no TorManager, as a StepOutcome.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner.StepOutcome

internal suspend fun checkInternetBrowsingOk(): StepOutcome =
    if (AutoConnectRunner.checkInternetBrowsing()) {
        StepOutcome.ok()
    } else {
        // A false result becomes a failure with the message Browsing blocked.
        StepOutcome.fail("Browsing blocked")
    }
