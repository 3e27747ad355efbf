/*
 * Computes an expiry time from the purchase time and the plan duration. It then sends the
 * subscription with the current user id and ignores the callback's result.
 */
package com.example.ornet.ui.onboarding

import com.example.ornet.application.OrNetApplication
import com.example.ornet.domain.enums.SubscriptionPlan

internal suspend fun OnboardingViewModel.runSendSubscription(
    purchaseTime: Long,
    plan: SubscriptionPlan,
    email: String,
    location: String,
    transactionId: String,
    productId: String,
) {
    // The plan duration counts as days turned into milliseconds; for example, 30 days adds
    // 2,592,000,000 ms to the purchase time.
    val expiryTimeMillis = purchaseTime + (plan.planDuration() * 24 * 60 * 60 * 1000L)
    // The location goes in the request's name field.
    userRepository.addSubscription(
        email = email,
        name = location,
        userId = OrNetApplication.userId,
        orignalTransactionId = transactionId,
        productId = productId,
        orignalPurchaseDate = purchaseTime,
        expiryDate = expiryTimeMillis,
        plan = plan,
        function = { _, _, _ -> },
    )
}
