/*
 * Immutable record of a user's email, ids, premium flag and subscription plan.
 */
package com.sellalin.settingmodule.data.module

data class AuthSession(
    val email: String,
    val userId: String,
    val sessionId: String,
    val isPremium: Boolean,
    val subscriptionPlan: String
)
