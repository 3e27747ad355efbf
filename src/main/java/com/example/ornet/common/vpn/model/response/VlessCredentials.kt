/*
 * Holds VLESS endpoint settings as a Credential subtype; flow, publicKey and serverName may be
 * null.
 */
package com.example.ornet.common.vpn.model.response

data class VlessCredentials(
    val port: String,
    val protocol: String,
    val id: String,
    val flow: String?,
    val transport: String,
    val security: String,
    val publicKey: String?,
    val serverName: String?
) : Credential()
