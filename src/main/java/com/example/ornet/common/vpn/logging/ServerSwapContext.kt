package com.example.ornet.common.vpn.logging

/**
 * Context when a server swap is started: why, and before/after egress IP.
 *
 * @param oldIp Egress IP before the swap.
 * @param newIp Egress IP after the swap.
 * @param reason Reason code.
 * @param detail Optional human-readable note.
 * @param testUrl The URL used for the test (empty if not used).
 */
data class ServerSwapContext(
    val oldIp: String,
    val newIp: String,
    val reason: String,
    val detail: String? = null,
    val testUrl: String = ""
)
