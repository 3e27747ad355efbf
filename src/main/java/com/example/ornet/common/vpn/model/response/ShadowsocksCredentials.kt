/*
 * A Credential subtype carrying Shadowsocks connection fields; only publicKey and serverName may
 * be null.
 */
package com.example.ornet.common.vpn.model.response

data class ShadowsocksCredentials(
    val port: String,
    val protocol: String,
    val method: String,
    val password: String,
    val security: String,
    val publicKey: String?,
    val serverName: String?,
) : Credential()
