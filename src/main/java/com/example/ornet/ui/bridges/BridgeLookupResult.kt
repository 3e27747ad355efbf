/*
 * Outcome of a bridge lookup carrying an id: either a recommended transport with its bridge lines,
 * or a failure message.
 */
package com.example.ornet.ui.bridges

import com.example.ornet.common.orbot.service.circumvention.Transport

internal sealed interface BridgeLookupResult {
    val id: Int

    data class Recommended(
        override val id: Int,
        val transport: Transport,
        val lines: List<String>,
    ) : BridgeLookupResult

    data class Failed(
        override val id: Int,
        val message: String,
    ) : BridgeLookupResult
}
