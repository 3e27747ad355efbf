package com.example.ornet.ui.onboarding

import com.example.ornet.ui.more.SettingsActivityExternalSyntheticLambda14

suspend fun OnboardingViewModel.runUserDetails(uid: String) {
    // This completion callback does not capture this view model.
    userRepository.userDetails(
        uid = uid,
        completion = SettingsActivityExternalSyntheticLambda14(17),
    )
}
