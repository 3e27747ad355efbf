/*
 * Identifies one city-level server; it is Serializable so it can be passed as a serialized object.
 */
package com.example.ornet.common.vpn.model.response.slv4

import java.io.Serializable

data class OrnetServer(
    val id: String,
    val countryCode: String,
    val country: String,
    val city: String
): Serializable
