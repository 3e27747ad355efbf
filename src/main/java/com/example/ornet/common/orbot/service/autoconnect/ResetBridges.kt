/*
 * Clears all bridge settings by emptying the bridge list, turning off smart connect, setting the
 * transport to none and disabling bridges in user prefs, and always returns ok.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.util.UserPrefs
import org.brarovio.android.util.Prefs

fun resetBridges(): AutoConnectRunner.StepOutcome {
    Prefs.setBridgesList(emptyList())
    Prefs.setSmartConnect(false)
    Prefs.setTransport(Transport.NONE)
    UserPrefs.setBridgesEnabled(false)
    return AutoConnectRunner.StepOutcome.ok()
}
