/*
 * Watches billing purchases; each non-empty list is filtered, and when the filter yields a value
 * it goes to addSubscription along with the list's first purchase.
 */
package com.example.ornet.ui.onboarding

import com.example.ornet.billing.OrNetBillingClient
import com.example.ornet.billing.filterPurchase

suspend fun OnboardingViewModel.runCheckForAddSubscription(billingClient: OrNetBillingClient) {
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
