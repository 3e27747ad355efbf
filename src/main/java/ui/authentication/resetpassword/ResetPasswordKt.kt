/*
 * Builds a Compose change-password screen. The user types a new password twice, the confirm button
 * checks both locally and calls the view model's changePassword only if neither check returns a
 * message. The result flow from the view model is collected as state, and a LaunchedEffect keyed
 * on it drives the loader, the error dialog and, on success, a toast plus navigation to the
 * settings route. Both the success and error branches call resetState after acting on the result.
 * ResetPasswordScreen resolves the view model from the current ViewModelStoreOwner and passes it,
 * with the username, to ResetPasswordInit.
 */
package ui.authentication.resetpassword

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.sellalin.settingmodule.R
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import ui.authentication.util.Result
import ui.authentication.util.ValidationUtils
import ui.components.AuthBrandAppBar
import ui.components.AuthPasswordField
import ui.components.AuthScreenDescription
import ui.components.AuthScreenTitle
import ui.components.ModuleDialog
import ui.components.ModuleDialogAction
import ui.components.OrNetButton
import ui.navigation.Screen
import ui.theme.AuthAccentIdle
import ui.theme.AuthSurfaceBase
import ui.theme.Dimens

/**
 * Takes the view model as a parameter rather than creating it, and forwards username unchanged to
 * changePassword when the form passes validation.
 */
@Composable
fun ResetPasswordInit(
    navController: NavController,
    resetPasswordViewModel: ResetPasswordViewModel,
    username: String
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The loader flag uses plain remember, so it starts false again after activity recreation,
    // while the dialog flag and message use rememberSaveable so an open error dialog is restored
    // with its text.
    var showLoader by remember { mutableStateOf(false) }
    var showError by rememberSaveable { mutableStateOf(false) }
    var errorMessage by rememberSaveable { mutableStateOf("") }
    // Collection runs only while the lifecycle is at least STARTED, so results emitted in the
    // background are picked up when the screen is visible again.
    val resetPasswordResult = resetPasswordViewModel.onPasswordChangeResult.collectAsStateWithLifecycle()
    val primaryColor = Color.White
    
    // Keying on the current value restarts this block each time the flow emits a different result;
    // an emission equal to the current value does not run it again.
    LaunchedEffect(resetPasswordResult.value) {
        when (val result = resetPasswordResult.value) {
            is Result.SUCCESS -> {
                showLoader = false
                resetPasswordViewModel.resetState()
                // The toast is shown before navigating, using the application context from
                // LocalContext, so it stays visible after this screen leaves composition.
                Toast.makeText(context, SettingsModuleManager.authStrings.passwordChanged, Toast.LENGTH_SHORT).show()
                navController.navigate(Screen.SettingsScreen.route) {
                    popUpTo(0) { inclusive = true }
                }
            }
            is Result.ERROR -> {
                showLoader = false
                // A null server message becomes an empty string, so the dialog then shows only its
                // title.
                errorMessage = result.errorMessage ?: ""
                showError = true
                resetPasswordViewModel.resetState()
            }
            is Result.LOADING -> showLoader = true
            else -> {}
        }
    }

    // The same dialog serves both server errors and local validation errors; OK and dismiss only
    // hide it and leave errorMessage as it is until the next error overwrites it.
    if (showError) {
        ModuleDialog(
            title = SettingsModuleManager.authStrings.errorTitle,
            text = errorMessage,
            actions = listOf(
                ModuleDialogAction(SettingsModuleManager.authStrings.ok, onClick = {
                    showError = false
                })
            ),
            onDismiss = {
                showError = false
            }
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // A tap on any area not consumed by a child hides the soft keyboard.
                detectTapGestures(onTap = {
                    keyboardController?.hide()
                })
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Solid themed background
        Box(
            modifier = Modifier.fillMaxSize().background(AuthSurfaceBase)
        )
        
        // System bar padding keeps the content clear of the status and navigation bars, while the
        // background box above still fills the space behind them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AuthBrandAppBar(
                onBack = { navController.navigateUp() }
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_block_extra_small)))

            AuthScreenTitle(
                text = SettingsModuleManager.authStrings.changePasswordTitle
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_small)))

            AuthScreenDescription(
                text = SettingsModuleManager.authStrings.resetPasswordDescription
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_block_small)))

            // Input fields
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Both fields read and write view-model properties directly, so the typed text is
                // held by the view model and lives as long as that instance.
                AuthPasswordField(
                    value = resetPasswordViewModel.newPassword,
                    onValueChange = { resetPasswordViewModel.newPassword = it },
                    placeholder = SettingsModuleManager.authStrings.newPasswordPlaceholder,
                    imeAction = ImeAction.Next
                )

                Spacer(modifier = Modifier.height(Dimens.authFieldSpacing))

                AuthPasswordField(
                    value = resetPasswordViewModel.confirmPassword,
                    onValueChange = { resetPasswordViewModel.confirmPassword = it },
                    placeholder = SettingsModuleManager.authStrings.confirmPasswordPlaceholder,
                    imeAction = ImeAction.Done
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_control_small)))

                OrNetButton(
                    text = SettingsModuleManager.authStrings.confirmButton,
                    onClick = {
                        keyboardController?.hide()
                        
                        // Validate inputs before proceeding
                        val passwordError = ValidationUtils.validatePassword(resetPasswordViewModel.newPassword)
                        val confirmPasswordError = ValidationUtils.validateConfirmPassword(
                            resetPasswordViewModel.newPassword, 
                            resetPasswordViewModel.confirmPassword
                        )
                        
                        when {
                            // Password rules are checked before the match: if validatePassword
                            // returns a message, that message is shown even when the confirmation
                            // also differs, so only one error appears per tap.
                            passwordError != null -> {
                                errorMessage = passwordError
                                showError = true
                            }
                            confirmPasswordError != null -> {
                                errorMessage = confirmPasswordError
                                showError = true
                            }
                            else -> {
                                // The loader is not switched on here; it appears only once the
                                // result flow emits LOADING.
                                resetPasswordViewModel.changePassword(username, resetPasswordViewModel.newPassword)
                            }
                        }
                    },
                    containerColor = AuthAccentIdle,
                    contentColor = primaryColor,
                    modifier = Modifier.padding(horizontal = Dimens.screenPadding),
                    loading = showLoader
                )
            }
        }
    }
}

/**
 * username defaults to an empty string when the route supplies none, and is passed through
 * unchanged.
 */
@Composable
fun ResetPasswordScreen(navController: NavController, username: String = "") {
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
    viewModelStoreOwner?.let {
        // viewModel returns the instance already stored in this owner or creates one there, so
        // recompositions and configuration changes keep the same view model.
        val forgetPasswordViewModel: ResetPasswordViewModel = viewModel(viewModelStoreOwner = it)
        ResetPasswordInit(navController, forgetPasswordViewModel, username)
    } ?: throw Exception("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
}
