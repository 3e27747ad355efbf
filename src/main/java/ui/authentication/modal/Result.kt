/*
 * Session data returned for a user; isEmailVerified defaults to null when not supplied.
 */
package ui.authentication.modal

data class Result(
    val email: String,
    val expiryDate: String,
    val isForgotPasswordRequested: Boolean,
    val sessionId: String,
    val userId: String,
    val isEmailVerified: Boolean? = null
)
