/*
 * Records a purchased subscription for the current user by turning the purchase time and plan
 * length into an expiry time and passing both to the user repository.
 */
package com.example.ornet.ui.splash

import com.example.ornet.application.OrNetApplication
import com.example.ornet.domain.enums.SubscriptionPlan

internal suspend fun SplashViewModel.runAddSubscription(
    purchaseTime: Long, plan: SubscriptionPlan, email: String,
    location: String, transactionId: String, productId: String,
) {
    // Plan duration is in days; expiry is in milliseconds
    val expiryTime = purchaseTime + plan.planDuration() * 86_400_000L
    // For example, a plan whose duration is 30 gives an expiry 2,592,000,000 ms after
    // purchaseTime.
    userRepository.addSubscription(
        email, location, OrNetApplication.userId,
        transactionId, productId, purchaseTime, expiryTime, plan
    ) { responseSub, exceptionSub, _ ->
    }

}
