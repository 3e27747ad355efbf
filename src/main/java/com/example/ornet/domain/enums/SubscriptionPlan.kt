package com.example.ornet.domain.enums

/**
 * Store plans by billing period, and the account subscriptions the backend reports. Stored and
 * sent by constant name.
 */
enum class SubscriptionPlan {
    WEEKLY,
    MONTHLY,
    YEARLY,
    PremiumSubscription,
    ProSubscription;

    /** The plan's length in days; the account subscriptions have no store period of their own. */
    fun planDuration(): Int = when (this) {
        WEEKLY -> 7
        MONTHLY -> 30
        YEARLY -> 365
        else -> 0
    }
}
