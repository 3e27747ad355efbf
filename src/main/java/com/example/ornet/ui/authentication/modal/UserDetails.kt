/*
 * Account payload nested in UserResponse; only isPremium is required, the rest default to null.
 */
package com.example.ornet.ui.authentication.modal

data class UserDetails(
    val isPremium: Boolean,
    val productId: String? = null,
    val plan: String? = null,
    val email: String? = null
)
