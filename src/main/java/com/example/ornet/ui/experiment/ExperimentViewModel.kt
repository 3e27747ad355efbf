/*
 * Backs an upgrade offer screen. A purchase is sent to the user repository together with an end
 * time derived from the plan's length. Product id strings are mapped to PackageType, and the same
 * three ids are written to UserPrefs, so a saved plan string maps back to the same PackageType. A
 * subscription key is also read from the current settings snapshot.
 */
package com.example.ornet.ui.experiment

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

class ExperimentViewModel(
    private val settingsRepository: SettingsRepository,
    val parseRepository: ParseRepository,
    private val userRepository: UserRepository
): ViewModel() {

    fun addSubscription(email: String,
                        userId: String, location: String,
                        transactionId: String, productId: String,
                        purchaseTime: Long,
                        plan: SubscriptionPlan) {
        viewModelScope.launch {
            // planDuration() is treated as days and scaled to milliseconds; for example, 7 days
            // becomes 7*24*60*60*1000 = 604,800,000 ms, and the trailing 1000L makes the last
            // product a Long.
            val planDurationInMillis = plan.planDuration() * 24 * 60 * 60 * 1000L
            val endTimestamp = purchaseTime + planDurationInMillis

            // The completion callback ignores all three of its arguments, so this method reports
            // nothing about the outcome to its caller.
            userRepository.addSubscription(
                email, location,
                userId, transactionId, productId, purchaseTime,
                endTimestamp, plan, { _, _, _ -> }
            )
        }
    }

    fun getPurchasedPackage(purchase: String?): PackageType? {
        // Matching is exact and case-sensitive, so null or any other product id gives null.
        return when(purchase) {
            "sa.weekly.subscription" -> PackageType.WEEKLY
            "sa.monthly.subscription" -> PackageType.MONTHLY
            "sa.yearly.subscription" -> PackageType.YEARLY
            else -> null
        }
    }


    fun getParseUser(): ParseUser? {
        return parseRepository.getCurrentParseUser()
    }

    fun getOfferDuration(key: String): String? {
        // The checks are case-insensitive substring tests run in order, so a key containing both
        // "weekly" and "yearly" yields "week".
        return when {
            key.lowercase().contains("weekly") -> "week"
            key.lowercase().contains("monthly") -> "month"
            key.lowercase().contains("yearly")  -> "year"
            else -> null // Return null if no match is found
        }
    }

    fun savePurchasedPackage(purchasedPackage: PackageType) {
        // The premium flag is set before the plan is examined, so it is set even for NONE, which
        // stores no plan string.
        UserPrefs.saveIsUserPremium(true)
        when(purchasedPackage){
            PackageType.WEEKLY ->{
                UserPrefs.saveSubscriptionPlan("sa.weekly.subscription")
            }
            PackageType.MONTHLY ->{
                UserPrefs.saveSubscriptionPlan("sa.monthly.subscription")
            }
            PackageType.YEARLY ->{
                UserPrefs.saveSubscriptionPlan("sa.yearly.subscription")
            }
            PackageType.NONE -> {}
        }
    }
    fun getOfferPrice(): String {
        return ""
    }

    val subSubscriptionKey: String?
        get() {
            // The settings holder's current value is read once per access; when no settings are
            // loaded yet, it is null and so is the key.
            val settings = settingsRepository.getOrNetSettings().value
            return settings?.tSK
        }
}
