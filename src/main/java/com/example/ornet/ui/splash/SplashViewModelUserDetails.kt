/*
 * Loads user details by uid, caches the user on the application object and stores whether the
 * subscription counts as premium.
 */
package com.example.ornet.ui.splash

import com.example.ornet.application.OrNetApplication
import com.example.ornet.domain.enums.SubscriptionPlan
import com.example.ornet.util.SharedPreferencesHelper

internal suspend fun SplashViewModel.runUserDetails(uid: String) {
    userRepository.userDetails(uid) { user ->
        if (user != null) {
            OrNetApplication.user = user
            // Premium and Pro both count as premium; any other subscription value, including null,
            // stores false.
            if (user.result.plan == SubscriptionPlan.PremiumSubscription.name || user.result.plan == SubscriptionPlan.ProSubscription.name) {
                SharedPreferencesHelper.setPremiumSubPref(true)
            } else {
                SharedPreferencesHelper.setPremiumSubPref(false)
            }
        } else {
            // When no user comes back, the old user ID is cleared and migration is marked as not
            // done.
            OrNetApplication.userId = ""
            SharedPreferencesHelper.setAppMigrationStatus(false)
        }
    }
}
