/*
 * Requests user details for the given id and passes a no-op callback.
 */
package com.example.ornet.ui.onboarding

suspend fun OnboardingViewModel.runUserDetails(uid: String) {
    userRepository.userDetails(
        userId = uid,
        function = { },
    )
}
