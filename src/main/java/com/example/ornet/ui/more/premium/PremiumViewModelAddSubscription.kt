/*
 * Works out when a subscription expires from its purchase time and plan, saves it through the view
 * model's user repository, and posts the message the repository returns.
 */
package com.example.ornet.ui.more.premium

import com.example.ornet.domain.enums.SubscriptionPlan

suspend fun addSubscription(
    viewModel: PremiumViewModel,
    purchaseTime: Long,
    plan: SubscriptionPlan,
    email: String,
    location: String,
    userId: String,
    transactionId: String,
    productId: String
) {
    // Plan duration is given in days.
    val expiryTime = purchaseTime + plan.planDuration() * 24 * 60 * 60 * 1000L
    viewModel.userRepository.addSubscription(
        email = email,
        name = location,
        userId = userId,
        orignalTransactionId = transactionId,
        productId = productId,
        orignalPurchaseDate = purchaseTime,
        expiryDate = expiryTime,
        plan = plan
    ) { _, msg, _ ->
        viewModel.subscriptionStatus.postValue(msg)
    }
}
