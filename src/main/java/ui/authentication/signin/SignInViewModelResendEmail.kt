/*
 * Resends an email to the address and ignores every result the callback reports.
 */
package ui.authentication.signin

suspend fun SignInViewModel.resendEmail(email: String) {
    repository.resendEmail(email) { _, _, _ -> }
}
