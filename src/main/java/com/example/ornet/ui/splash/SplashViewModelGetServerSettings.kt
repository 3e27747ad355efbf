/*
 * Fetches the server settings during splash and acts on the result. On success, it migrates the
 * selected-server preference and then loads the server list. On failure, it clears the stored base
 * URL and runs an endpoint check that reports errors through appCheckError. isLoading is set true
 * before the request and false on every branch.
 */
package com.example.ornet.ui.splash

import com.example.ornet.common.resource.Resource
import com.example.ornet.common.vpn.migration.SelectedServerMigration
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.util.SharedPreferencesHelper
import com.obroria.plib.utils.BaseUrlManager
import com.obroria.plib.utils.EndpointsValidator
import timber.log.Timber

internal suspend fun SplashViewModel.runGetServerSettings() {
    // A blank installation ID becomes null, so it is neither saved nor sent to the settings
    // request.
    val currentInstallationId = VpnPreferences.installationID().takeIf { it.isNotBlank() }
    currentInstallationId?.let { SharedPreferencesHelper.setInstallationAppId(it) }
    Timber.tag("SelectedServerMigration")
        .i("Splash · getServerSettings starting, installId=%s",
            if (currentInstallationId.isNullOrBlank()) "<blank>" else "<set>")
    isLoading.postValue(true)
    val serverData = settingsRepository.getServerSettings(currentInstallationId)
    when (serverData) {
        is Resource.Success -> {
            Timber.tag("SelectedServerMigration")
                .i("Splash · getServerSettings → Success, calling migrate() BEFORE loadAllServers")
            // Migrate the selected-server pref before the server list load.
            SelectedServerMigration.migrate(settingsRepository)
            loadAllServers()
            isLoading.postValue(false)
        }
        is Resource.Failure -> {
            Timber.tag("SelectedServerMigration")
                .w("Splash · getServerSettings → Failure — migration NOT invoked this launch")
            BaseUrlManager.clearBaseUrl(application)
            // Any exception from the endpoint check is caught and printed, so isLoading is still
            // reset below.
            try {
                EndpointsValidator.checkEndpoints("") {
                    appCheckError.postValue(it)
                }
            } catch (e: Exception) {
                println("EndpointCheckError = ${e.message}")
            }
            isLoading.postValue(false)
        }
        else -> {
            Timber.tag("SelectedServerMigration")
                .w("Splash · getServerSettings → other resource type=%s — migration NOT invoked",
                    serverData?.javaClass?.simpleName)
            isLoading.postValue(false)
        }
    }
}
