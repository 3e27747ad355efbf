/*
 * Holds VMess endpoint settings as a Credential subtype, and every field is non-null.
 */
package com.example.ornet.common.vpn.model.response

data class VmessCredentials(
    val port: String,
    val protocol: String,
    val id: String,
    val transport: String,
    val security: String
) : Credential()
