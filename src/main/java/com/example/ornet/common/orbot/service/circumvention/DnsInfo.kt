/*
 * Serializable record of one country's DNS server list, with description and last-update text.
 */
package com.example.ornet.common.orbot.service.circumvention

import kotlinx.serialization.Serializable

@Serializable
data class DnsInfo(
    var country: String,
    var countryCode: String,
    var description: String,
    var lastUpdated: String,
    var servers: List<DnsServer>,
)
