/*
 * Response envelope carrying a message, a success flag and the user's UserDetails.
 */
package ui.authentication.modal

data class UserResponse(
    val message: String,
    val result: UserDetails,
    val success: Boolean
)
