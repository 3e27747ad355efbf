package com.example.ornet.common.orbot.service.autoconnect

import android.content.Context

/**
 * Diagnostic internet step: passes when the device has a network connection.
 */
suspend fun diagnosticInternetStep(context: Context): AutoConnectRunner.StepOutcome {
    // A false check yields a failure with the fixed reason "No network".
    return if (AutoConnectRunner.checkInternet(context))
        AutoConnectRunner.StepOutcome.ok()
    else
        AutoConnectRunner.StepOutcome.fail("No network")
}
