/*
 * Suspending wrapper that asks the activity's billing client to acknowledge the given purchase
 * token.
 */
package com.example.ornet.ui.more.premium

suspend fun acknowledgePurchase(activity: PremiumActivity, purchaseToken: String) {
    try {
        activity.billingClient.acknowledgePurchase(purchaseToken)
    } catch (e: Exception) {
        // Acknowledgement failures are ignored.
    }
}
