/*
 * A Credential subtype holding Trojan settings, with every field required and non-null.
 */
package com.example.ornet.common.vpn.model.response

data class TrojanCredentials(
    val port: String,
    val protocol: String,
    val password: String,
    val transport: String,
    val security: String,
) : Credential()
