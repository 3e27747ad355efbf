/*
 * Backs the premium screen: it records a completed purchase through the user repository with a
 * computed expiry time and publishes the returned message in subscriptionStatus. It also turns
 * offer or product ids into duration words and PackageType values, and stores the chosen package
 * as premium state in UserPrefs. getOfferDuration returns "week", "month" or "year", which
 * getPurchasedPackage then maps to a package.
 */
package com.example.ornet.ui.more.premium

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.ornet.domain.enums.SubscriptionPlan
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.domain.repo.remote.ParseRepository
import com.example.ornet.domain.repo.remote.UserRepository
import com.example.ornet.ui.more.util.PackageType
import com.example.ornet.util.UserPrefs
import com.parse.ParseUser
import kotlinx.coroutines.launch

class PremiumViewModel(
    private val settingsRepository: SettingsRepository,
    val parseRepository: ParseRepository,
    val userRepository: UserRepository
) : ViewModel() {

    /**
     * Starts at PackageType.NONE rather than null, so observers see a defined value before any
     * package is tapped.
     */
    val onPackageClick = MutableLiveData<PackageType?>(PackageType.NONE)
    val subscriptionStatus = MutableLiveData<String?>()
    val errMsg = "Your subscription is currently linked to"

    fun getParseUser(): ParseUser? = parseRepository.getCurrentParseUser()
    /**
     * Re-read on every access; null while the settings hold no value.
     */
    val subSubscriptionKey: String?
        get() = settingsRepository.getOrNetSettings().value?.tSK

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
            // plan duration is in days
            val expiryDate = purchaseTime + plan.planDuration() * 86400000L
            // Only the callback's message reaches the UI; postValue lets the callback run off the
            // main thread.
            userRepository.addSubscription(
                email,
                location,
                userId,
                transactionId,
                productId,
                purchaseTime,
                expiryDate,
                plan
            ) { _, message, _ ->
                subscriptionStatus.postValue(message)
            }
        }
    }

    /**
     * Parses the subscription offer ID string and returns a human-readable duration.
     */
    fun getOfferDuration(key: String): String? {
        return when {
            // Lowercasing first makes the match case-insensitive, so "SA.Monthly" yields "month".
            key.lowercase().contains("weekly") -> {
                "week"
            }
            key.lowercase().contains("monthly") -> {
                "month"
            }
            key.lowercase().contains("yearly") -> {
                "year"
            }

            else -> null
        }
    }

    /**
     * Maps subscription package name string to internal PackageType enum.
     * Returns null if no known package matches.
     */
    fun getPurchasedPackage(purchase: String?): PackageType? {
        purchase?.let {
            // Unlike getOfferDuration this match is case-sensitive, and "week" is tested first, so
            // a string containing both "week" and "month" maps to WEEKLY.
            return when {
                purchase.contains("week") -> PackageType.WEEKLY
                purchase.contains("month") -> PackageType.MONTHLY
                purchase.contains("year") -> PackageType.YEARLY
                else -> null
            }
        }
        return null
    }

    fun savePurchasedPackage(purchasedPackage: PackageType) {
        // These flags are set before the switch, so even NONE marks the user premium, just with no
        // plan string saved.
        UserPrefs.saveIsUserPremium(true)
        UserPrefs.accountLinkedToOther(false)
        when (purchasedPackage) {

            PackageType.WEEKLY -> {
                UserPrefs.saveSubscriptionPlan("sa.weekly.subscription")
            }

            PackageType.MONTHLY -> {
                UserPrefs.saveSubscriptionPlan("sa.monthly.subscription")
            }

            PackageType.YEARLY -> {
                UserPrefs.saveSubscriptionPlan("sa.yearly.subscription")
            }

            else -> {}
        }
    }

}
