/*
 * Validates the given session for this user id, and the callback ignores every result.
 */
package com.example.ornet.ui.onboarding

internal suspend fun OnboardingViewModel.runValidateUserSession(uid: String, session: String) {
    userRepository.validateSession(
        userId = uid,
        sessionId = session,
        function = { _, _, _ -> },
    )
}
