/*
 * Expands city groups into one OrnetServer per city; the list form flattens every group in order.
 */
@file:JvmName("Slv4Kt")

package com.example.ornet.common.vpn.model.response.slv4

/** Flatten a server group's `cities:[]` ke `OrnetServer` yang berasingan. */
fun List<Slv4Server>.toOrnetServers(): List<OrnetServer> =
    flatMap { it.toOrnetServers() }

/**
 * For example, GB with cities London and Leeds gives ids GBLondon and GBLeeds; an empty list gives
 * none.
 */
fun Slv4Server.toOrnetServers(): List<OrnetServer> =
    cities.map { city ->
        OrnetServer(
            id = "$countryCode$city",
            countryCode = countryCode,
            country = country,
            city = city
        )
    }
