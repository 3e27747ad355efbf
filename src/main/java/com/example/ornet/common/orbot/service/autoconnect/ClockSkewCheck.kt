/*
 * Compares a server-supplied UTC timestamp with the device clock, logging both epochs and the
 * drift in seconds, and fails the step when they differ by more than thirty minutes.
 */
package com.example.ornet.common.orbot.service.autoconnect

import java.time.Instant
import kotlin.jvm.internal.Ref

fun checkClockSkew(utcString: Ref.ObjectRef<String?>): AutoConnectRunner.StepOutcome {
    var serverMillis = -1L
    try {
        serverMillis = Instant.parse(utcString.element).toEpochMilli()
    } catch (_: Exception) {
    }
    // A null or unparsable string leaves -1 here, and a valid instant before 1970 is also
    // negative, so both fail as a bad format.
    if (serverMillis < 0) {
        return AutoConnectRunner.StepOutcome.fail("Bad UTC format")
    } else {
        val drift = Math.abs(System.currentTimeMillis() - serverMillis)
        val localMillis = System.currentTimeMillis()
        TroubleshootReport.line("Server epoch: " + serverMillis + ", local epoch: " + localMillis + ", drift: " + drift / 1000 + "s")
        // Allowed difference between server and local clock: 30 minutes
        val MAX_DRIFT_MS = 30 * 60 * 1000
        if (drift > MAX_DRIFT_MS) {
            // Minutes are truncated, so a drift of 2,400,000 ms gives 40 and the text "Clock skew
            // 40m".
            val skewMin = drift / 60000
            return AutoConnectRunner.StepOutcome.fail("Clock skew " + skewMin + "m")
        } else {
            return AutoConnectRunner.StepOutcome.ok()
        }
    }
}
