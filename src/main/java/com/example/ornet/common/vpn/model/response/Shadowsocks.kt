/*
 * Holds Shadowsocks settings read through Gson; every field is nullable and starts as null, so
 * absent JSON keys stay null.
 */
package com.example.ornet.common.vpn.model.response

import com.google.gson.annotations.SerializedName

data class Shadowsocks(
    @SerializedName("port") var port: String? = null,
    @SerializedName("protocol") var protocol: String? = null,
    @SerializedName("method") var method: String? = null,
    @SerializedName("password") var password: String? = null
)
