/*
 * Backs the splash screen by fetching server settings on an IO coroutine and reporting progress
 * through isLoading. When the fetch succeeds, it runs the selected-server migration and then
 * starts loading the server list. When it fails, it clears the stored base URL and runs the
 * endpoint check again. The other methods pass user, subscription and session calls to the user
 * repository, reset tabs, clear browsing data on exit, and read or create the stored user
 * settings. isLoading is posted true before the fetch and false on every result branch.
 */
package com.example.ornet.ui.splash

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.ornet.application.OrNetApplication
import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.resource.Resource
import com.example.ornet.common.vpn.migration.SelectedServerMigration
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.domain.enums.ResultStatus
import com.example.ornet.domain.enums.SubscriptionPlan
import com.example.ornet.domain.model.UserSettings
import com.example.ornet.domain.repo.local.HistoryRepository
import com.example.ornet.domain.repo.local.SearchedHistoryRepository
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.domain.repo.local.TabsRepository
import com.example.ornet.domain.repo.remote.UserRepository
import com.example.ornet.util.GeckoBrowserManager
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.UserPrefs
import com.obroria.plib.utils.BaseUrlManager
import com.obroria.plib.utils.EndpointsValidator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class SplashViewModel(
    val application: Context,
    internal val settingsRepository: SettingsRepository,
    internal val tabsRepository: TabsRepository,
    internal val userRepository: UserRepository,
    private val searchHistoryRepository: SearchedHistoryRepository,
    private val historyRepository: HistoryRepository

) : ViewModel() {
    /**
     * Written with postValue because getServerSettings sets it from the IO dispatcher, not the
     * main thread.
     */
    val isLoading = SingleLiveEvent<Boolean>()

    /** The base URL the endpoint check settled on after a failed settings fetch. */
    val appCheckError = SingleLiveEvent<String>()

    /**
     * Starts false and is changed only by the ERROR or SUCCESS result of migrateUserData.
     */
    var isMigrationSuccessfull: MutableLiveData<Boolean> = MutableLiveData(false)
    fun getServerSettings() {

        viewModelScope.launch(Dispatchers.IO) {
            // A blank installation ID becomes null, so the settings request gets null instead of a
            // blank value, and only a non-blank ID is copied into shared preferences.
            val vpnInstallId: String? = VpnPreferences.installationID()
                .takeUnless { it.isBlank() }
            if (vpnInstallId != null) {
                SharedPreferencesHelper.setInstallationAppId(vpnInstallId)
            }

            // The log records only whether the ID is set, never its value.
            Timber.tag("SelectedServerMigration")
                .i("Splash · getServerSettings starting, installId=%s", if (vpnInstallId.isNullOrBlank()) "<blank>" else "<set>")

            isLoading.postValue(true)
            when (val result = settingsRepository.getServerSettings(vpnInstallId)) {
                is Resource.Success -> {
                    Timber.tag("SelectedServerMigration")
                        .i("Splash · getServerSettings → Success, calling migrate() BEFORE loadAllServers")
                    // Migration finishes before loadAllServers is called. loadAllServers launches
                    // its own coroutine, so loading is marked finished without waiting for the
                    // server list.
                    SelectedServerMigration.migrate(settingsRepository)
                    loadAllServers()
                    isLoading.postValue(false)

                }

                is Resource.Failure -> {
                    Timber.tag("SelectedServerMigration")
                        .w("Splash · getServerSettings → Failure — migration NOT invoked this launch")
                    /*
                    * Clear the stored base URL so that the endpoints are validated again
                    */
                    BaseUrlManager.clearBaseUrl(application)
                    // The status callback is empty, so the check's result is ignored here; only a
                    // thrown exception changes the flow.
                    try {
                        /*
                        * Validate the endpoints again
                        * */
                        EndpointsValidator.checkEndpoints("") { status ->
                        }
                    } catch (e: Exception) {
                        // The exception ends loading and leaves the coroutine early, which has the
                        // same outcome as reaching the post below.
                        println("EndpointCheckError = ${e.message}")
                        isLoading.postValue(false)
                        return@launch
                    }

                    isLoading.postValue(false)
                }

                else -> {
                    // Any other result type also ends loading and skips both the migration and the
                    // server load.
                    Timber.tag("SelectedServerMigration")
                        .w("Splash · getServerSettings → other resource type=%s — migration NOT invoked", result?.javaClass?.simpleName)
                    isLoading.postValue(false)
                }

            }

        }
    }

    fun migrateUserData(email: String) {
        viewModelScope.launch {
            // Any result other than ERROR or SUCCESS leaves isMigrationSuccessfull unchanged.
            userRepository.migrateUserData(email) { response, _, _ ->
                when (response) {
                    ResultStatus.ERROR -> {
                        isMigrationSuccessfull.value = false
                    }

                    ResultStatus.SUCCESS -> {
                        isMigrationSuccessfull.value = true
                    }
                }


            }
        }
    }

    private fun userDetails(uid: String) {
        viewModelScope.launch {
            userRepository.userDetails(uid) {
            }
        }
    }

    fun addSubscription(
        email: String, location: String, transactionId: String,
        productId: String, purchaseTime: Long, plan: SubscriptionPlan
    ) {
        viewModelScope.launch {
            // The plan's duration in days is converted to milliseconds; the 24L keeps the
            // multiplication in Long. For example, 7 days adds 7 × 86,400,000 = 604,800,000 ms to
            // purchaseTime.
            val expiryTime = purchaseTime + plan.planDuration() * 24L * 60 * 60 * 1000
            // The user ID comes from OrNetApplication.userId rather than from a parameter, and the
            // result callback is ignored.
            userRepository.addSubscription(
                email,
                location,
                OrNetApplication.userId,
                transactionId,
                productId,
                purchaseTime,
                expiryTime,
                plan
            ) { _, _, _ ->

            }
        }


    }

    /**
     * Only the two listed product IDs are matched; every other string, including an unknown one,
     * maps to YEARLY.
     */
    fun getSubscriptionPlan(purchase: String): SubscriptionPlan = when (purchase) {
        "sa.weekly.subscription" -> {
            SubscriptionPlan.WEEKLY
        }

        "sa.monthly.subscription" -> {
            SubscriptionPlan.MONTHLY
        }

        else -> {
            SubscriptionPlan.YEARLY
        }
    }

    fun clearAfterExitTheApp() {


        // Runs on the caller's thread, without launching a coroutine.
        GeckoBrowserManager.clearAfterExitTheApp(
            tabsRepository,
            historyRepository,
            searchHistoryRepository
        )
    }

    fun deleteAllTabs() {
        viewModelScope.launch {
            tabsRepository.deleteAllPrivateAndNormalTabs()
            // Runs after the deletion in the same coroutine, so the new tab is not removed along
            // with the others.
            tabsRepository.createNormalTabButPrivateOnCondition()
        }
    }

    fun loadAllServers() {
        viewModelScope.launch(Dispatchers.IO) {


            // Passes the installation ID unchanged, even when blank, unlike getServerSettings,
            // which turns a blank ID into null.
            settingsRepository.slv4(VpnPreferences.installationID())

        }


    }

    fun getUserSettings(): UserSettings {

        // A null result means nothing is stored yet, so a default UserSettings is saved and later
        // reads will find it.
        val settings = UserPrefs.getUserSettings()
        if (settings != null) {
            return settings
        } else {
            val newSettings: UserSettings = UserSettings()

            UserPrefs.saveUserSettings(newSettings)
            return newSettings
        }

    }

    fun validateUserSession(uid: String, session: String) {
        viewModelScope.launch {

            // The result callback is empty, so this method exposes nothing about whether the
            // session is valid.
            userRepository.validateSession(
                uid,
                session
            ) { _, _, _ ->
            }
        }


    }

}
