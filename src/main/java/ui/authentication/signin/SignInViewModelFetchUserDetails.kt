/*
 * Loads a user's details after sign-in; on success it shows a welcome and navigates to the
 * dashboard, replacing the current screen, and on failure it shows an error.
 */
package ui.authentication.signin

import ui.authentication.modal.Res

suspend fun SignInViewModel.fetchUserDetails(
    userId: String,
    res: Res,
) {
    repository.userDetails(
        userId = userId,
        callback = { success, message ->
            if (success) {
                emitEffect(ModuleUiEffect.ShowSuccess("Welcome to Northwind"))
                emitEffect(ModuleUiEffect.Navigate(Destination.DASHBOARD, popCurrent = true))
            } else {
                emitEffect(ModuleUiEffect.ShowError(message ?: "Unable to load user details."))
            }
        },
    )
}
