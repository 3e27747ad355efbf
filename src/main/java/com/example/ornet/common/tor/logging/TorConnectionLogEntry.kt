/*
 * Holds one connection report as flat values: connection time is a Long, premium status a Boolean,
 * and everything else, including VPN state, a String.
 */
package com.example.ornet.common.tor.logging

data class TorConnectionLogEntry(
    val appVersion: String,
    val userLocation: String,
    val connectionStatus: String,
    val connectionTime: Long,
    val isVPNConnected: String,
    val connectionMode: String,
    val isUserPremium: Boolean,
    val bridges: String,
    val browsingUrl: String,
)
