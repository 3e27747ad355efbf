/*
 * A value type of five read-only strings; data class equality compares all five fields.
 */
package com.example.ornet.common.vpn.logging

data class VpnConnectionLogEntry(
    val location: String,
    val vpnDetails: String,
    val vpnStatus: String,
    val vpnProtocol: String,
    val isPremium: String,
)
