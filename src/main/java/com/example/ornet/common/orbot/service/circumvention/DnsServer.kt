/*
 * Serializable name and IP address pair, one entry of DnsInfo.servers.
 */
package com.example.ornet.common.orbot.service.circumvention

import kotlinx.serialization.Serializable

@Serializable
data class DnsServer(
    var name: String,
    var ip: String,
)
