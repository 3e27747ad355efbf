/*
 * Brand label as a required primary part plus an optional accent; Default fills both.
 */
package com.sellalin.settingmodule.data.module

data class AuthBrandText(
    val primary: String,
    val accent: String? = null
) {
    companion object {
        val Default: AuthBrandText = AuthBrandText(primary = "OrNET", accent = "VPN")
    }
}
