/*
 * Closed set of step kinds for an auto-connect sequence. Five are parameterless singletons and
 * five are data classes bound to a Transport, so the same step for two different transports gives
 * two distinct, unequal values.
 */
package com.example.ornet.common.orbot.service.autoconnect

import com.example.ornet.common.orbot.service.circumvention.Transport

sealed class StepDef {
    object Internet : StepDef()

    object InternetHttp : StepDef()

    object CompareTime : StepDef()

    object GetUtcTime : StepDef()

    object RemoveBridges : StepDef()

    data class TorBrowsing(
        val transport: Transport,
    ) : StepDef()

    data class NewIdentity(
        val transport: Transport,
    ) : StepDef()

    data class TorBootstrap(
        val transport: Transport,
    ) : StepDef()

    data class SwitchTransport(
        val transport: Transport,
    ) : StepDef()

    data class TorBrowsingRetry(
        val transport: Transport,
    ) : StepDef()
}
