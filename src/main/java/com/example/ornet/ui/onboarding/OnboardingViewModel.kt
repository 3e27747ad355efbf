/*
 * Runs the onboarding flow's account, subscription and server-setup work. Most actions start a
 * coroutine on the IO dispatcher in the injected externalScope and return at once. Results come
 * back through the isLoading event or through work done elsewhere. Purchases from the billing
 * client's purchases flow are turned into a subscription plan and sent to the backend, but only
 * while a user id is set. Server settings are fetched with a loading flag, and a failed fetch can
 * switch to a reachable endpoint and retry once. The tab and cleanup calls block the calling
 * thread with runBlocking.
 */
package com.example.ornet.ui.onboarding

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.android.billingclient.api.Purchase
import com.example.ornet.application.OrNetApplication
import com.example.ornet.billing.OrNetBillingClient
import com.example.ornet.billing.filterPurchase
import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.resource.Resource
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.domain.enums.SubscriptionPlan
import com.example.ornet.domain.repo.local.HistoryRepository
import com.example.ornet.domain.repo.local.SearchedHistoryRepository
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.domain.repo.local.TabsRepository
import com.example.ornet.domain.repo.remote.UserRepository
import com.example.ornet.ui.onboarding.compose.state.OnboardingUiState
import com.example.ornet.util.GeckoBrowserManager
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.UserPreferences
import com.example.ornet.util.UserPrefs

import com.obroria.plib.utils.BaseUrlManager
import com.obroria.plib.utils.EndpointsValidator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Work is launched in externalScope, not viewModelScope, and onCleared does nothing, so jobs
 * started here keep running after the view model is cleared.
 */
class OnboardingViewModel(
    val application: Context,
    internal val settingsRepository: SettingsRepository,
    internal val tabsRepository: TabsRepository,
    internal val userRepository: UserRepository,
    internal val historyRepository: HistoryRepository,
    internal val searchHistoryRepository: SearchedHistoryRepository,
    private val externalScope: CoroutineScope
) : ViewModel() {
    /**
     * Compose snapshot state, so composables that read it recompose when it is reassigned.
     */
    var uiState by mutableStateOf(OnboardingUiState())
    /**
     * Written with postValue because every writer runs on an IO thread.
     */
    val isLoading: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Starts as false.
     */
    var isMigrationSuccessfull: MutableLiveData<Boolean> = MutableLiveData(false)
    public override fun onCleared() {
    }

    private fun userDetails(uid: String) {
        externalScope.launch(Dispatchers.IO) {
            runUserDetails(uid)
        }
    }

    /**
     * Returns as soon as the job is launched; callers get no result from it.
     */
    fun validateUserSession(uid: String, session: String) {
        externalScope.launch(Dispatchers.IO) {
            runValidateUserSession(uid, session)
        }
    }

    /**
     * The fields are passed to runSendSubscription in a different order than they are received
     * here: purchaseTime and plan come first.
     */
    fun addSubscription(
        email: String,
        location: String,
        transactionId: String,
        productId: String,
        purchaseTime: Long,
        plan: SubscriptionPlan
    ) {
        externalScope.launch(Dispatchers.IO) {
            runSendSubscription(purchaseTime, plan, email, location, transactionId, productId)
        }
    }

    /**
     * The send is skipped without notice when OrNetApplication.userId is blank or the purchase has
     * no order id. For example, after clearUserDetails empties the id, no purchase reaches the
     * backend.
     */
    internal fun addSubscription(productId: String, purchase: Purchase) {
        val subscriptionPlan = getSubscriptionPlan(productId)
        val orderId = purchase.orderId
        val purchaseTime = purchase.purchaseTime

        if (OrNetApplication.userId.isNotBlank() && orderId != null) {
            addSubscription(
                email = UserPrefs.userEmail(),
                location = UserPrefs.localCountry(),
                transactionId = orderId,
                productId = productId,
                purchaseTime = purchaseTime,
                plan = subscriptionPlan
            )
        }
    }

    /**
     * Only the two exact weekly and monthly ids are matched. Any other string, including an empty
     * one, maps to YEARLY. For example, "sa.monthly.subscription" gives MONTHLY and "sa.weekly"
     * gives YEARLY.
     */
    fun getSubscriptionPlan(purchase: String): SubscriptionPlan {
        return when (purchase) {
            "sa.weekly.subscription" -> SubscriptionPlan.WEEKLY
            "sa.monthly.subscription" -> SubscriptionPlan.MONTHLY
            else -> SubscriptionPlan.YEARLY
        }
    }

    fun migrateUserData(email: String, billingClient: OrNetBillingClient) {
        externalScope.launch(Dispatchers.IO) {
            runMigrateUserData(email, billingClient)
        }
    }

    /**
     * collect does not finish while the flow stays open, so every later emission of the purchase
     * list is sent again.
     */
    private fun checkForAddSubscription(billingClient: OrNetBillingClient) {
        externalScope.launch(Dispatchers.IO) {
            billingClient.purchases.collect { purchases ->
                if (purchases.isNotEmpty()) {
                    // A null product id skips only this emission; collection goes on with the next
                    // one.
                    val productId = filterPurchase(purchases) ?: return@collect
                    // The order id and purchase time come from the first purchase in the list, and
                    // the product id comes from filterPurchase.
                    val firstItem = purchases[0]
                    addSubscription(productId, firstItem)
                }
            }
        }
    }

    /**
     * Works the same way as checkForAddSubscription: each non-empty emission that filterPurchase
     * accepts sends its first purchase.
     */
    fun addLLocalPurchasesToBackend(billingClient:OrNetBillingClient) {
        externalScope.launch(Dispatchers.IO) {
            billingClient.purchases.collect { purchases ->
                if (purchases.isNotEmpty()) {
                    val productId = filterPurchase(purchases) ?: return@collect
                    val firstItem = purchases[0]
                    addSubscription(productId, firstItem)
                }
            }
        }
    }

    /**
     * Runs on the caller's thread. It resets the in-memory id, the premium, linked-account,
     * session and migration flags, and the stored email.
     */
    internal fun clearUserDetails() {
        OrNetApplication.userId = ""
        UserPreferences.deleteCurrentUser()
        UserPrefs.run {
            saveIsUserPremium(false)
            accountLinkedToOther(false)
        }
        UserPreferences.run {
            saveSessionValue(false)
            dataMigrated(false)
        }
        UserPrefs.saveUserEmail("")
    }

    fun checkUserExists(uid: String) {
        externalScope.launch(Dispatchers.IO) {
            runCheckUserExists(uid)
        }

    }


    /**
     * The public entry allows exactly one endpoint-switch retry. The retried call passes false, so
     * a second failure cannot recurse.
     */
    fun getServerSettings() = getServerSettings(retryAllowed = true)

    private fun getServerSettings(retryAllowed: Boolean) {
        externalScope.launch(Dispatchers.IO) {
            // A blank installation id becomes null, so the repository and the endpoint check get
            // null instead of an empty string.
            val installationId = VpnPreferences.installationID().takeIf { it.isNotBlank() }

            installationId?.let { SharedPreferencesHelper.setInstallationAppId(it) }

            isLoading.postValue(true)

            // A null result ends loading and returns without any retry.
            val result = settingsRepository.getServerSettings(installationId) ?: run {
                isLoading.postValue(false)
                return@launch
            }

            when (result) {
                is Resource.Success -> {
                    timber.log.Timber.tag("SelectedServerMigration")
                        .i("Onboarding · getServerSettings → Success, calling migrate() BEFORE loadAllServers")
                        // The migration runs before loadAllServers. loadAllServers launches its
                        // own coroutine, so loading is posted false without waiting for the server
                        // list.
                        com.example.ornet.common.vpn.migration.SelectedServerMigration.migrate(settingsRepository)
                    loadAllServers()
                    isLoading.postValue(false)
                }

                is Resource.Failure -> {
                    if (retryAllowed) {
                        BaseUrlManager.clearBaseUrl(application)
                        // Look for a reachable endpoint, store it as the base URL and retry
                        try {
                            // Guards against the callback firing more than once, so at most one
                            // retried request is started.
                            var restarted = false
                            // The first reachable endpoint found is saved and restarts the whole
                            // request once, which sets loading to true again.
                            EndpointsValidator.checkEndpointsSequential(installationId) { newBase ->
                                if (!restarted) {
                                    restarted = true
                                    BaseUrlManager.saveBaseUrl(application, newBase)
                                    getServerSettings(retryAllowed = false)
                                }
                            }
                        } catch (e: Exception) {
                            // A failed endpoint search is printed and ignored, and the flow falls
                            // through to clearing loading.
                            println("EndpointCheckError = ${e.message}")
                        }
                    }
                    isLoading.postValue(false)
                }

                else -> {
                    isLoading.postValue(false)
                }
            }

        }
    }

    /**
     * Fire-and-forget, with nothing reported back. The caller cannot tell when or whether the
     * servers were loaded.
     */
    fun loadAllServers() {
        externalScope.launch(Dispatchers.IO) {
            try {
                // The raw id is passed here, blank or not. Any failure is logged.
                settingsRepository.slv4(VpnPreferences.installationID())
            } catch (e: Exception) {
                timber.log.Timber.e(e, "loadAllServers failed")
            }
        }
    }


    /**
     * Reads the current tab id and then looks that id up, so it returns whatever getTab returns
     * for the id.
     */
    suspend fun getCurrentTab(): TabEntity? {
        val id = tabsRepository.getCurrentTabId()
        return tabsRepository.getTab(id)
    }

    /**
     * Blocks the calling thread until both steps finish. Deletion runs first, so the tab created
     * afterward is not removed with the rest.
     */
    fun deleteAllTabs() {
        runBlocking {
            tabsRepository.deleteAllPrivateAndNormalTabs()
            tabsRepository.createNormalTabButPrivateOnCondition()
        }
    }

    /**
     * Blocks the calling thread until the tab, history and search-history clearing finishes.
     */
    fun clearAfterExitTheApp() {
        runBlocking {
            GeckoBrowserManager.clearAfterExitTheApp(
                tabsRepository,
                historyRepository,
                searchHistoryRepository
            )
        }
    }

}
