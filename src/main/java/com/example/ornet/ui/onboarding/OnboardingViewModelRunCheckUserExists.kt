package com.example.ornet.ui.onboarding

internal suspend fun OnboardingViewModel.runCheckUserExists(uid: String) {
    // The outcome is handled by a completion callback that captures this view model.
    userRepository.userDetails(
        uid = uid,
        completion = OnboardingViewModelCheckUserExistsLambda0(this, 0),
    )
}
