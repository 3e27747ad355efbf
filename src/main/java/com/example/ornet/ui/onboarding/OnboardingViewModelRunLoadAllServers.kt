package com.example.ornet.ui.onboarding

import com.example.ornet.common.vpn.util.VpnPreferences

internal suspend fun OnboardingViewModel.runLoadAllServers() {
    // Any exception is swallowed, so callers never see a server-loading failure.
    try {
        settingsRepository.slv4(VpnPreferences.installationID())
    } catch (e: Exception) {
        // No-op
    }
}
