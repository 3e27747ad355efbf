/*
 * Closed set of outcomes for an auto-connect or diagnostic run. Every case is a singleton object
 * except Succeeded and BrowsingFailed, which also carry a Transport, so a `when` over these values
 * can be exhaustive.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.orbot.service.circumvention.Transport

sealed class AutoConnectTerminal {
    object Running : AutoConnectTerminal()

    /**
     * As a data class, two Succeeded values are equal when their transports are equal.
     */
    data class Succeeded(val transport: Transport) : AutoConnectTerminal()

    object TorFailed : AutoConnectTerminal()

    object NoInternet : AutoConnectTerminal()

    object SystemTimeSkewed : AutoConnectTerminal()

    object UtcTimeFailed : AutoConnectTerminal()

    data class BrowsingFailed(
        val transport: Transport,
    ) : AutoConnectTerminal()

    object NoBrowsing : AutoConnectTerminal()

    object Cancelled : AutoConnectTerminal()

    object NotStarted : AutoConnectTerminal()

    object DiagnosticSuccess : AutoConnectTerminal()

    object DiagnosticFailed : AutoConnectTerminal()

    object DiagnosticNoInternet : AutoConnectTerminal()
}
