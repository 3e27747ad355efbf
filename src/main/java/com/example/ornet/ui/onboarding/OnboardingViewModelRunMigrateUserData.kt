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
        val currentUserDetails = SharedPreferencesHelper.getCurrentUserDetailsValue()
        currentUserDetails?.data?.subscriptionDetails?.productId = UserPrefs.subscriptionPlan()
        SharedPreferencesHelper.cacheUserDetailsValue(currentUserDetails)
        addLLocalPurchasesToBackend(billingClient)
    }
}
