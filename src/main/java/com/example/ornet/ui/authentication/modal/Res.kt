/*
 * Response envelope pairing a message and success flag with a Result payload.
 */
package com.example.ornet.ui.authentication.modal

data class Res(
    val message: String,
    val result: Result,
    val success: Boolean
)
