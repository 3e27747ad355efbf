/*
 * Handles profile account actions in a composition: whenever the observed action changes, sign-out
 * navigates to the settings route, a deletion request opens the email-sent dialog, and an error
 * fills the error dialog.
 */
package ui.settings.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController

import ui.navigation.Screen

@Composable
fun profileEffect(
    viewModel: ProfileViewModel,
    action: State<ProfileAction>,
    showDeleteEmailSentDialog: MutableState<Boolean>,
    showErrorDialog: MutableState<String?>,
    navController: NavController
) {
    LaunchedEffect(action.value) {
        // Idle and Loading reach the empty branch and are not consumed.
        when (val event = action.value) {
            is ProfileAction.SignedOut -> {
                viewModel.consumeAction()
                navController.navigate(Screen.SettingsScreen.route) {
                }
            }

            is ProfileAction.DeletionRequested -> {
                viewModel.consumeAction()
                showDeleteEmailSentDialog.value = true
            }

            is ProfileAction.Error -> {
                // The message comes from the captured event, so consuming the action next cannot
                // lose it.
                showErrorDialog.value = event.message
                viewModel.consumeAction()
            }

            else -> {}
        }
    }
}
