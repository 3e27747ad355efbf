/*
 * Passes the stored installation ID, blank or not, to slv4 on the settings repository.
 */
package com.example.ornet.ui.splash

import com.example.ornet.common.vpn.util.VpnPreferences

internal suspend fun SplashViewModel.runLoadAllServers() {
    settingsRepository.slv4(VpnPreferences.installationID())
}
