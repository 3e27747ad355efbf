/*
 * Describes one server by address, location and load, with a nullable credential list.
 */
package com.example.ornet.common.vpn.model.response

data class Server(
    val ip: String,
    val address: String,
    val countryCode: String,
    val country: String,
    val city: String,
    val loadPercent: Double,
    var title: String,
    val credentials: List<Credential>?,
)
