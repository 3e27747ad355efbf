/*
 * Wraps one psk string; its default lets it be built without arguments.
 */
package com.example.ornet.common.vpn.model.response

data class Psk(
    val psk: String = ""
)
