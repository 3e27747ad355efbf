/*
 * Turns the current sign-in result into UI state. It sets the loading, error-message and dialog
 * flags and navigates on success. Every branch except LOADING calls resetState on the view model,
 * so the same result is not handled twice.
 */
package ui.authentication.signin

import android.net.Uri
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import ui.authentication.util.Result
import ui.navigation.NavExtensionsLambda
import ui.navigation.Screen

suspend fun signInDetailsEffect(
    viewModel: SignInViewModel,
    navController: NavController,
    signInResult: State<*>,
    isLoading: MutableState<Boolean>,
    model: SignInViewModel,
    errorMessageState: MutableState<String?>,
    showErrorDialog: MutableState<Boolean>,
    showVerifyEmailDialog: MutableState<Boolean>
) {
    // A null value means there is nothing to handle; a non-null value that is not a Result makes
    // the cast throw.
    val r = signInResult.value as Result? ?: return
    // Result.NONE, which resetState sets, matches no branch and leaves every state as it is.
    when {
        r is Result.SUCCESS-> {
            isLoading.value = false
            viewModel.resetState()
            // Only a user flagged as having asked for a password reset goes to the reset screen.
            // The password is URI-encoded so characters such as / or ? keep their meaning inside
            // the route.
            if (r.user?.result?.isForgotPasswordRequested == true) {
                val encoded = Uri.encode(model.password)
                navController.navigate(
                    Screen.ResetPasswordScreen.routeWith(encoded),
                    ) { NavExtensionsLambda(10).invoke(this) }
            } else {
                navController.navigate(Screen.SettingsScreen.route) { NavExtensionsLambda(11).invoke(this) }
            }
        }
        r is Result.ERROR -> {
            isLoading.value = false
            // A null error message falls back to the shared sign-in-failed string.
            errorMessageState.value = r.errorMessage ?: SettingsModuleManager.authStrings.signInFailed
            showErrorDialog.value = true
            viewModel.resetState()
        }
        r is Result.FAIL -> {
            isLoading.value = false
            // Unlike ERROR, FAIL shows the verify-email dialog and no error message.
            showVerifyEmailDialog.value = true
            viewModel.resetState()
        }
        r is Result.LOADING -> {
            // LOADING only turns the loading flag on and does not reset, so the next result the
            // view model emits still reaches this effect.
            isLoading.value = true
        }
    }
}
