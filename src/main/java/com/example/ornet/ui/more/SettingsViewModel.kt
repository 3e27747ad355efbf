/*
 * Settings-screen logic that turns store purchases into subscription records for the remote
 * repositories, mirrors the locally stored premium state into LiveData, and forwards logout, data
 * migration and free-tier server reset to the repositories. A product key flows from
 * getPurchasedPackage to PackageType, then through getSelectedPlan to SubscriptionPlan, while
 * savePurchasedPackage records the premium flag and plan in UserPrefs. Every repository callback
 * here is empty, so callers learn nothing about success or failure from these methods.
 */
package com.example.ornet.ui.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.example.ornet.application.OrNetApplication
import com.example.ornet.common.resource.Resource
import com.example.ornet.domain.enums.SubscriptionPlan
import com.example.ornet.domain.model.SubscriptionInfoParse
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.domain.repo.remote.ParseRepository
import com.example.ornet.domain.repo.remote.UserRepository
import com.example.ornet.ui.more.util.PackageType
import com.example.ornet.util.UserPrefs
import com.parse.ParseUser
import kotlinx.coroutines.launch

class SettingsViewModel(
    val parseRepository: ParseRepository,
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * Filled only by checkParseSubscriptionStatus, from UserPrefs values that savePurchasedPackage
     * writes.
     */
    val subscriptionStatus: MutableLiveData<Resource<SubscriptionInfoParse>> =
        MutableLiveData<Resource<SubscriptionInfoParse>>()

    val subscriptionLinkedToOtherAccount: MutableLiveData<Resource<SubscriptionInfoParse>> =
        MutableLiveData<Resource<SubscriptionInfoParse>>()

    fun addSubscription(
        email: String,
        userId: String,
        location: String,
        transactionId: String,
        productId: String,
        purchaseTime: Long,
        plan: SubscriptionPlan
    ) {
        viewModelScope.launch {
            // Plan duration is in days
            val expiryTime = plan.planDuration() * 86400000L + purchaseTime
            // Runs inside viewModelScope, so the call is cancelled if the ViewModel is cleared,
            // and its result is discarded.
            userRepository.addSubscription(
                email, location, userId, transactionId, productId,
                purchaseTime, expiryTime, plan
            ) { _, _, _ -> }
        }
    }

    fun updateSubscriptionIfNeeded(email: String, location: String, productKey: String, purchase: Purchase) {
        // The plan is picked by a case-insensitive substring match of the enum name in the product
        // key, tested weekly, then monthly, then yearly, with the first hit winning. A key
        // matching none falls back to WEEKLY.
        val plan: SubscriptionPlan = when {
            productKey.lowercase().contains(SubscriptionPlan.WEEKLY.toString().lowercase()) ->
                SubscriptionPlan.WEEKLY

            productKey.lowercase().contains(SubscriptionPlan.MONTHLY.toString().lowercase()) ->
                SubscriptionPlan.MONTHLY

            productKey.lowercase().contains(SubscriptionPlan.YEARLY.toString().lowercase()) ->
                SubscriptionPlan.YEARLY

            else -> SubscriptionPlan.WEEKLY
        }
        val endDate = plan.planDuration() * 86400000L + purchase.purchaseTime
        val adjustedPurchale: Purchase?
        val adjustedExpiryTime: Long
        val adjustedPlan: SubscriptionPlan?
        if (endDate > 0) {
            adjustedPurchale = purchase
            adjustedExpiryTime = endDate
            adjustedPlan = plan
        } else {
            adjustedPurchale = null
            adjustedExpiryTime = 0
            adjustedPlan = null
        }

        if (adjustedPurchale != null && adjustedExpiryTime > 0 && adjustedPlan != null) {
            // Purchase.orderId can be null, and in that case nothing is sent to the repository.
            adjustedPurchale.orderId?.let {
                // The user id comes from OrNetApplication.userId rather than from a parameter of
                // this method.
                parseRepository.updateSubscriptionIfNeeded(
                    email, location, OrNetApplication.userId, it,
                    productKey, adjustedPurchale.purchaseTime, adjustedExpiryTime, adjustedPlan
                ) { }
            }
        }
    }

    fun checkParseSubscriptionStatus(userId: String) {
        // Setting LiveData.value must happen on the main thread. The status reflects local
        // preferences, not a server query.
        subscriptionStatus.value = Resource.Success(
            SubscriptionInfoParse(
                UserPrefs.isUserPremium(), UserPrefs.subscriptionPlan()
            )
        )
    }

    fun getCurrentUser(): ParseUser? {
        return parseRepository.getCurrentParseUser()
    }

    /**
     * The matching is case-sensitive on the lowercase words week, month and year, unlike
     * updateSubscriptionIfNeeded. A null key or one with no match returns null.
     */
    fun getPurchasedPackage(purchase: String?): PackageType? {
        purchase?.let {
            if (it.contains("week")) {
                return PackageType.WEEKLY
            } else if (it.contains("month")) {
                return PackageType.MONTHLY
            } else if (it.contains("year")) {
                return PackageType.YEARLY
            }
        }
        return null
    }

    fun getSelectedPlan(purchasedPackage: PackageType): SubscriptionPlan {
        val plan: SubscriptionPlan = when (purchasedPackage) {
            PackageType.WEEKLY -> SubscriptionPlan.WEEKLY
            PackageType.MONTHLY -> SubscriptionPlan.MONTHLY
            PackageType.YEARLY -> SubscriptionPlan.YEARLY

            else -> SubscriptionPlan.WEEKLY
        }
        return plan
    }

    fun savePurchasedPackage(purchasedPackage: PackageType) {
        // The premium flag is set before the plan is chosen, so it is saved as true even when the
        // else branch stores no plan.
        UserPrefs.saveIsUserPremium(true)
        when (purchasedPackage) {
            PackageType.WEEKLY -> UserPrefs.saveSubscriptionPlan("sa.weekly.subscription")
            PackageType.MONTHLY -> UserPrefs.saveSubscriptionPlan("sa.monthly.subscription")
            PackageType.YEARLY -> UserPrefs.saveSubscriptionPlan("sa.yearly.subscription")
            else -> {
                // do nothing
            }
        }
    }

    fun logOut() {
        viewModelScope.launch {
            userRepository.logOut { _, _ -> }
        }
    }

    fun migrateUserData(email: String) {
        viewModelScope.launch {
            userRepository.migrateUserData(email) { _, _, _ -> }
        }
    }

    fun selectFreeRandomServerOnLogOut() {
        viewModelScope.launch {
            // Launched in viewModelScope, so it runs asynchronously and is cancelled if the
            // ViewModel is cleared first.
            settingsRepository.resetToFreeTierSelection()
        }
    }
}
