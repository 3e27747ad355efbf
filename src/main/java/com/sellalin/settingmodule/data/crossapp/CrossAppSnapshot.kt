package com.sellalin.settingmodule.data.crossapp

/** One sibling app's auth state, as read from its shared provider's row. */
data class CrossAppSnapshot(
    val sourcePackage: String,
    val currentUserJson: String?,
    val sessionId: String,
    val hasValidSession: Boolean,
    val email: String,
    val isPremium: Boolean,
    val subscriptionPlan: String,
    val accountVerified: Boolean,
    val updatedAt: Long,
    val allInOnePro: Boolean,
)
