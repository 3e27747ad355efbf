package com.example.ornet.ui.onboarding

import ui.settings.profile.ProfileScreenKtExternalSyntheticLambda19

internal suspend fun OnboardingViewModel.runValidateUserSession(uid: String, session: String) {
    // The result goes to a completion callback holding no view model reference.
    userRepository.validateSession(
        uid = uid,
        session = session,
        completion = ProfileScreenKtExternalSyntheticLambda19(15),
    )
}
