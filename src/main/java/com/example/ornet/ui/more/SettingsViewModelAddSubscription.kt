/*
 * Records a purchased subscription in the view model scope, computing its expiry from the plan
 * length and handing both times to the user repository with an empty completion callback.
 */
package com.example.ornet.ui.more

import androidx.lifecycle.viewModelScope
import com.example.ornet.domain.enums.SubscriptionPlan
import kotlinx.coroutines.launch

fun SettingsViewModel.addSubscription(
    purchaseTime: Long,
    plan: SubscriptionPlan,
    email: String,
    location: String,
    userId: String,
    transactionId: String,
    productId: String,
) {
    viewModelScope.launch {
        // Plan duration is given in days.
        val expirationDateMs = plan.planDuration() * 24L * 60L * 60L * 1000L + purchaseTime
        userRepository.addSubscription(
            email,
            location,
            userId,
            transactionId,
            productId,
            purchaseTime,
            expirationDateMs,
            plan,
            { _, _, _ -> },
        )
    }
}
