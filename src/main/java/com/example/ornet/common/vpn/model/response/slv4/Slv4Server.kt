package com.example.ornet.common.vpn.model.response.slv4

/** Satu group `cities:` server. */
data class Slv4Server(
    val countryCode: String,
    val country: String,
    val cities: List<String>,
)
