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
    ProSubscription
}
