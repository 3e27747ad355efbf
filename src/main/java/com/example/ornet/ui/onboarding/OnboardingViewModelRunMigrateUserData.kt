package com.example.ornet.ui.onboarding

import com.example.ornet.billing.OrNetBillingClient
import ui.components.ModuleDialogKtExternalSyntheticLambda6

suspend fun OnboardingViewModel.runMigrateUserData(email: String, billingClient: OrNetBillingClient) {
    // The completion callback receives this view model and billingClient.
    userRepository.migrateUserData(
        email = email,
        completion = ModuleDialogKtExternalSyntheticLambda6(this, billingClient, 18),
    )
}
