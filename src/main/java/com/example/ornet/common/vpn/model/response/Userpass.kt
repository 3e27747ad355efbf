/*
 * Holds a user name and password, either of which may be omitted through its default.
 */
package com.example.ornet.common.vpn.model.response

data class Userpass(
    val password: String = "",
    val userName: String = ""
)
