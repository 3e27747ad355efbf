package com.example.ornet.data.remote.ipapi

/** The fields of ip-api.com's JSON answer that the app reads; query is the looked-up address. */
data class IpApiResponse(
    val query: String? = null,
    val country: String? = null,
    val city: String? = null
)
