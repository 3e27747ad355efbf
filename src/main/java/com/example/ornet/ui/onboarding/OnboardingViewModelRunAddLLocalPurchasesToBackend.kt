/*
 * Collects purchase lists from the billing client; for each non-empty list with a non-null filter
 * result, passes that result and the list's first purchase to addSubscription.
 */
package com.example.ornet.ui.onboarding

import com.example.ornet.billing.OrNetBillingClient
import com.example.ornet.billing.filterPurchase

internal suspend fun OnboardingViewModel.runAddLLocalPurchasesToBackend(billingClient: OrNetBillingClient) {
    billingClient.purchases.collect { purchases ->
        if (purchases.isNotEmpty()) {
            val sortedPurchase = filterPurchase(purchases)
            val purchase = purchases[0]
            if (sortedPurchase != null){
                addSubscription(sortedPurchase,purchase)
            }
        }
    }
}
