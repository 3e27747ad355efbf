/*
 * Stops the transport that the boot step saved, if there is one, then stores the given transport
 * in preferences and returns ok.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.orbot.service.circumvention.Transport
import kotlin.jvm.internal.Ref
import org.brarovio.android.util.Prefs

fun restoreTransport(
    prevTransport: Ref.ObjectRef<Transport?>,
    transport: Transport
): AutoConnectRunner.StepOutcome {
    // Any exception from stop is swallowed, so the preference is still written.
    try {
        if (prevTransport.element != null) {
            prevTransport.element!!.stop()
        }
    } catch (_: Exception) {
    }
    Prefs.setTransport(transport)
    return AutoConnectRunner.StepOutcome.ok()
}
