/*
 * Response envelope pairing a success flag and message with Result data.
 */
package ui.authentication.modal

data class Res(
    val message: String, val result: Result, val success: Boolean
)
