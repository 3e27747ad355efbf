/*
 * Describes one country a user can request, with an optional link.
 */
package com.example.ornet.common.vpn.model.response

data class VpnRequestCountry(
    val countryCode: String = "",
    val countryName: String = "",
    val link: String = ""
) {
    /**
     * A blank code falls back to the name, so nameless duplicates still dedupe.
     */
    val requestKey: String
        get() = countryCode.ifBlank { countryName }
}
