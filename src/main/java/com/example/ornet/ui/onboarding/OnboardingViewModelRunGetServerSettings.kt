/*
 * Loads server settings for the saved installation id and sets the loading flag while it runs. On
 * success it migrates the selected server and then loads all servers. On failure it clears the
 * base URL and probes fallback endpoints, and the probe's callback saves each reachable one and
 * retries. Both early returns and the normal end post false to the loading flag.
 */
package com.example.ornet.ui.onboarding

import com.example.ornet.common.resource.Resource
import com.example.ornet.common.vpn.migration.SelectedServerMigration
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.util.SharedPreferencesHelper
import com.obroria.plib.utils.BaseUrlManager
import com.obroria.plib.utils.EndpointsValidator
import timber.log.Timber

internal suspend fun OnboardingViewModel.runGetServerSettings() {
    // A blank id becomes null, so it is neither saved nor sent as an id.
    val installationId = VpnPreferences.installationID().takeUnless { it.isBlank() }
    installationId?.let {
        SharedPreferencesHelper.setInstallationAppId(it)
    }
    isLoading.postValue(true)
    val loading = isLoading
    val serverSettings = settingsRepository.getServerSettings(installationId)
    // There is no result to branch on, so loading ends here.
    if (serverSettings == null) {
        loading.postValue(false)
        return
    }

    when (serverSettings) {
        is Resource.Success -> {
            // Migrate the selected server before loadAllServers()
            Timber.tag("SelectedServerMigration").i("Onboarding · getServerSettings → Success, calling migrate() BEFORE loadAllServers")
            SelectedServerMigration.migrate(settingsRepository)

            loadAllServers()
        }
        is Resource.Failure -> {
            BaseUrlManager.clearBaseUrl(application)
            try {
                EndpointsValidator.checkEndpointsSequential(
                    installationId,
                ) { newBase ->
                    // Each reachable endpoint is stored as the base URL and the request restarts.
                    BaseUrlManager.saveBaseUrl(application, newBase)
                    getServerSettings()
                }
            } catch (e: Exception) {
                println("EndpointCheckError = " + e.message)
                // If the probing throws, the error is printed and loading is cleared before
                // returning.
                loading.postValue(false)
                return
            }
        }
        else -> {}
    }
    // Reached after success, after probing that completed, and for any other resource state.
    loading.postValue(false)
}
