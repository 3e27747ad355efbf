package com.example.ornet.ui.onboarding

import com.example.ornet.application.OrNetApplication
import com.example.ornet.domain.enums.SubscriptionPlan
import ui.settings.profile.ProfileScreenKtExternalSyntheticLambda19

internal suspend fun OnboardingViewModel.runSendSubscription(
    purchaseTime: Long,
    plan: SubscriptionPlan,
    email: String,
    location: String,
    transactionId: String,
    productId: String,
) {
    // planDuration() counts days: 30 days adds 30 × 86,400,000 = 2,592,000,000 ms to purchaseTime
    // to give the expiry.
    val expiryTimeMillis = purchaseTime + (plan.planDuration() * 24 * 60 * 60 * 1000L)
    userRepository.addSubscription(
        email = email,
        location = location,
        uid = OrNetApplication.userId,
        transactionId = transactionId,
        purchaseToken = productId,
        purchaseTimeMillis = purchaseTime,
        expiryTimeMillis = expiryTimeMillis,
        plan = plan,
        completion = ProfileScreenKtExternalSyntheticLambda19(14),
    )
}
