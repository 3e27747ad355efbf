package com.example.ornet.ui.onboarding

import com.example.ornet.common.vpn.util.VpnPreferences
import timber.log.Timber

internal suspend fun OnboardingViewModel.runLoadAllServers() {
    // Any exception is logged, and callers never see a server-loading failure.
    try {
        settingsRepository.slv4(VpnPreferences.installationID())
    } catch (e: Exception) {
        Timber.e(e, "loadAllServers failed")
    }
}
