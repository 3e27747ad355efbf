/*
 * A user's premium status, with an optional product id defaulting to null.
 */
package ui.authentication.modal

data class UserDetails(
    val isPremium: Boolean,
    val productId: String? = null
)
