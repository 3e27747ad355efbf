/*
 * Fetches user details by id and acts only on failures: a user-not-exists message clears stored
 * user details, and any other failure marks the user non-premium and blanks the saved plan; null
 * results are ignored.
 */
package com.example.ornet.ui.onboarding

import com.example.ornet.common.constants.Constants
import com.example.ornet.util.UserPrefs

internal suspend fun OnboardingViewModel.runCheckUserExists(uid: String) {
    userRepository.userDetails(userId = uid) { resource ->
        if (resource == null) return@userDetails
        if (!resource.success) {
            if (resource.message == Constants.USER_NOT_EXISTS) {
                clearUserDetails()
            } else {
                UserPrefs.run {
                    saveIsUserPremium(false)
                    saveSubscriptionPlan("")
                }
            }
        }
    }
}
