/*
 * Response envelope pairing a message and success flag with a UserDetails payload.
 */
package com.example.ornet.ui.authentication.modal

data class UserResponse(
    val message: String,
    val result: UserDetails,
    val success: Boolean
)
