/*
 * Returns VpnPreferences' verdict on whether the given installation ID is valid.
 */
package com.example.ornet.common.vpn.util

suspend fun awaitInstallationID(installationID: String): Boolean {
    return VpnPreferences.isValidInstallationID(installationID)
}
