package com.example.ornet.common.orbot.service.circumvention

import kotlinx.serialization.Serializable

/**
 * One bridge line as torrc takes it after "Bridge": `[transport] address:port [fingerprint] [key=value ...]`.
 * A line that starts with an address has no transport (a plain relay bridge).
 */
@Serializable(with = BridgeAsStringSerializer::class)
class Bridge(val raw: String) {
    private val parts = raw.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    private val hasTransport = parts.isNotEmpty() && !ADDRESS.matches(parts[0])

    val transport: String? get() = if (hasTransport) parts[0] else null
    val address: String? get() = parts.getOrNull(if (hasTransport) 1 else 0)?.takeIf { ADDRESS.matches(it) }
    val fingerprint: String? get() = parts.getOrNull(if (hasTransport) 2 else 1)?.takeIf { FINGERPRINT.matches(it) }

    override fun toString(): String = raw

    companion object {
        private val ADDRESS = Regex("""(\d{1,3}(\.\d{1,3}){3}|\[[\da-fA-F:]+])(:\d{1,5})?""")
        private val FINGERPRINT = Regex("[\\da-fA-F]{40}")
    }
}
