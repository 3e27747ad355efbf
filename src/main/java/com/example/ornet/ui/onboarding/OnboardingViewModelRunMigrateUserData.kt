package com.example.ornet.ui.onboarding

import com.example.ornet.billing.OrNetBillingClient
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.UserPrefs

suspend fun OnboardingViewModel.runMigrateUserData(email: String, billingClient: OrNetBillingClient) {
    // The completion callback receives this view model and billingClient.
    userRepository.migrateUserData(
        email = email,
    ) { _, _, _ ->
        isMigrationSuccessfull.postValue(true)
        // The cached product id is replaced by the local plan before re-caching; with no cached
        // details the null value is passed on.
        val currentUserDetails = SharedPreferencesHelper.getCurrentUserDetailsValue()
        SharedPreferencesHelper.cacheUserDetailsValue(
            currentUserDetails?.let { it.copy(result = it.result.copy(productId = UserPrefs.subscriptionPlan())) }
        )
        addLLocalPurchasesToBackend(billingClient)
    }
}
