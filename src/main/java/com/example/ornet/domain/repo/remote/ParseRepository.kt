package com.example.ornet.domain.repo.remote

import com.example.ornet.domain.enums.SubscriptionPlan
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

/**
 * Subscription records kept on the Parse server, one row of class "Subscription" per user.
 */
class ParseRepository {

    fun getCurrentParseUser(): ParseUser? = ParseUser.getCurrentUser()

    /**
     * Stores a purchase unless a row with its transaction id is already there; callback gets true
     * when the purchase was new and is being saved.
     */
    fun updateSubscriptionIfNeeded(
        email: String?, location: String?, userId: String?, transactionId: String, productId: String?,
        purchaseTime: Long, expiryTime: Long, plan: SubscriptionPlan, callback: (Boolean) -> Unit
    ) {
        val exists = ParseQuery.getQuery<ParseObject>("Subscription").whereEqualTo("TransactionId", transactionId)
        exists.findInBackground(ParseExistsCallback({ found: Boolean ->
            if (!found) {
                ParseQuery.getQuery<ParseObject>("Subscription").whereEqualTo("UserId", userId).findInBackground(
                    ParseSubscriptionSaveCallback(
                        this, email, location, transactionId, productId, purchaseTime, expiryTime, plan, userId
                    )
                )
            }
            callback(!found)
        }, this, 0))
    }
}
