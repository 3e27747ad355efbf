/*
 * Holds fifteen read-only integer values under named properties, so they can be passed around and
 * compared as one unit.
 */
package com.sellalin.settingmodule.data.module

/**
 * As a data class, instances with the same values are equal, and copy() changes single values
 * while keeping the rest.
 */
data class SettingsModuleIcons(
    val nextArrow: Int,
    val back: Int,
    val signIn: Int,
    val premiumIcon: Int,
    val onion: Int,
    val onionPro: Int,
    val closeWhite: Int,
    val circleTickGreen: Int,
    val aip: Int,
    val subscription: Int,
    val showPassword: Int,
    val password: Int,
    val hidePassword: Int,
    val email: Int,
    val changePassword: Int
)
