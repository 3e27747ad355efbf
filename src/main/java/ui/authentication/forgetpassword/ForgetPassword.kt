/*
 * Builds the forgot-password screen. The user types an email, the button checks it locally, and if
 * it passes the screen asks ForgotPasswordViewModel.requestResetPasswordLink for a reset link. The
 * view model's onResetPasswordResult flow is collected as state, and a LaunchedEffect turns each
 * result into the loading flag and one of three dialogs: link sent, email not verified, or error.
 * The typed email and dialog flags are saveable state, so they survive recreation, but the loading
 * flag is not. ForgetPasswordScreen only supplies a default view model to ForgetPasswordInit, and
 * ForgetInLinks adds the sign-up link at the bottom.
 */
package ui.authentication.forgetpassword

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.sellalin.settingmodule.R
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import ui.authentication.signin.InvalidSigInDialog
import ui.authentication.signin.LinkText
import ui.authentication.util.Result
import ui.authentication.util.ValidationUtils
import ui.navigation.Screen
import ui.components.AuthBrandAppBar
import ui.components.AuthEmailField
import ui.components.AuthScreenDescription
import ui.components.AuthScreenTitle
import ui.components.ModuleDialog
import ui.components.ModuleDialogAction
import ui.components.MutableStateAction
import ui.components.OrNetButton
import ui.theme.Dimens
import ui.theme.AuthAccentIdle
import ui.theme.AuthSurfaceBase
import ui.theme.AuthTextSecondary
import ui.theme.spResource
import ui.authentication.signin.KeyboardHideLambda

/**
 * Footer row that pairs the no-account prefix with a link to the sign-up route, followed by a
 * spacer that keeps it above the bottom margin.
 */
@Composable
fun ForgetInLinks(controller: NavController) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = SettingsModuleManager.authStrings.noAccountPrefix,
                style =
                    TextStyle(
                        color = AuthTextSecondary,
                        fontSize = spResource(R.dimen.label_large_text_size),
                        fontWeight = FontWeight.W400,
                        letterSpacing = 0.01.em,
                    ),
            )
            LinkText(SettingsModuleManager.authStrings.createAccountLink) {
                controller.navigate(Screen.SignUpScreen.route)
            }
        }
        Spacer(Modifier.height(Dimens.authBottomMargin))
    }
}

/**
 * Holds all screen state locally. The view model only receives calls (requestResetPasswordLink,
 * resendEmail, resetState) and reports back through onResetPasswordResult.
 */
@Composable
fun ForgetPasswordInit(
    controller: NavController,
    model: ForgotPasswordViewModel,
) {
    val ctx = LocalSoftwareKeyboardController.current
    val email = rememberSaveable { mutableStateOf("") }
    val showErrorDialog = rememberSaveable { mutableStateOf(false) }
    val showVerifyEmailDialog = rememberSaveable { mutableStateOf(false) }
    val errorMessage = rememberSaveable { mutableStateOf("") }
    // Uses plain remember, unlike the other flags. After recreation loading starts false and turns
    // true again only if the effect reruns and sees LOADING.
    val isLoading = remember { mutableStateOf(false) }
    val showSuccessDialog = rememberSaveable { mutableStateOf(false) }

    // The effect is keyed on this collected value, so it reruns whenever the flow yields a value
    // unequal to the previous one. A null value does nothing.
    val resetResult by model.onResetPasswordResult.collectAsStateWithLifecycle()
    LaunchedEffect(key1 = resetResult) {
        resetResult?.let { result ->
            when (result) {
                is Result.SUCCESS -> {
                    // SUCCESS, FAIL and ERROR each clear loading and call resetState once handled.
                    // LOADING only sets the flag and leaves the result in place.
                    isLoading.value = false
                    model.resetState()
                    showSuccessDialog.value = true
                }

                is Result.FAIL -> {
                    isLoading.value = false
                    model.resetState()
                    showVerifyEmailDialog.value = true
                }

                is Result.ERROR -> {
                    isLoading.value = false
                    // A null message from ERROR falls back to the generic resetLinkFailed text, so
                    // the dialog still has something to show.
                    errorMessage.value = result.errorMessage ?: SettingsModuleManager.authStrings.resetLinkFailed
                    showErrorDialog.value = true
                    model.resetState()
                }

                is Result.LOADING -> {
                    isLoading.value = true
                }

                else -> Unit
            }
        }
    }

    // FAIL is presented as an unverified email, with OK or resend. OK and dismiss both use the
    // same MutableStateAction built on this flag.
    if (showVerifyEmailDialog.value) {
        ModuleDialog(
            title = SettingsModuleManager.authStrings.emailNotVerifiedTitle,
            text = SettingsModuleManager.authStrings.emailNotVerifiedResetMessage,
            actions =
                listOf(
                    ModuleDialogAction(SettingsModuleManager.authStrings.ok, onClick = MutableStateAction(showVerifyEmailDialog, 6) as () -> Unit),
                    ModuleDialogAction(SettingsModuleManager.authStrings.resendEmail) {
                        // Resends to whatever the email field holds when tapped, then closes the
                        // dialog.
                        model.resendEmail(email.value)
                        showVerifyEmailDialog.value = false
                    },
                ),
            onDismiss = MutableStateAction(showVerifyEmailDialog, 6) as () -> Unit,
        )
    }

    if (showErrorDialog.value) {
        // The same dialog shows both server errors and the local validation messages set by the
        // button handler below.
        InvalidSigInDialog(
            message = errorMessage.value,
            onClick = MutableStateAction(showErrorDialog, 6) as () -> Unit,
        )
    }

    // With inclusive set to false, popBackStack returns to the sign-in destination and keeps it,
    // so this screen and anything above sign-in is removed.
    if (showSuccessDialog.value) {
        ResetLinkSentDialog(
            onContinue = {
                showSuccessDialog.value = false
                controller.popBackStack(Screen.SignInScreen.route, false)
            },
        )
    }

    // The outer box catches taps anywhere for keyboard hiding. The plain background box is drawn
    // first, and the column is laid out on top of it.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                // Tapping anywhere on the screen hides the keyboard.
                .pointerInput(Unit) { detectTapGestures(onTap = KeyboardHideLambda(ctx, 2)) },
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(AuthSurfaceBase),
        )
        // The status and navigation bar padding applies only to the content, so the background box
        // behind it still fills the whole screen.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AuthBrandAppBar { controller.navigateUp() }
            Spacer(Modifier.height(dimensionResource(R.dimen.size_block_extra_small)))
            AuthScreenTitle(SettingsModuleManager.authStrings.forgotPasswordTitle)
            Spacer(Modifier.height(dimensionResource(R.dimen.size_small)))
            AuthScreenDescription(SettingsModuleManager.authStrings.forgotPasswordDescription)
            Spacer(Modifier.height(dimensionResource(R.dimen.size_block_small)))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                AuthEmailField(
                    value = email.value,
                    onValueChange = { email.value = it },
                    imeAction = ImeAction.Done,
                )
            }
            Spacer(Modifier.height(dimensionResource(R.dimen.size_control_small)))
            // The keyboard is hidden first, then the checks run in order: empty field, then
            // ValidationUtils.validateEmail, where any non-null return counts as invalid. For
            // example, an empty field sets pleaseEnterEmail and opens the error dialog without
            // calling the view model. Only an email that passes both checks reaches
            // requestResetPasswordLink.
            OrNetButton(
                text = SettingsModuleManager.authStrings.sendResetLink,
                onClick = {
                    ctx?.hide()
                    if (email.value.isEmpty()) {
                        errorMessage.value = SettingsModuleManager.authStrings.pleaseEnterEmail
                        showErrorDialog.value = true
                    } else if (ValidationUtils.validateEmail(email.value) != null) {
                        errorMessage.value = SettingsModuleManager.authStrings.invalidEmailFormat
                        showErrorDialog.value = true
                    } else {
                        model.requestResetPasswordLink(email = email.value)
                    }
                },
                containerColor = AuthAccentIdle,
                contentColor = Color.White,
                modifier = Modifier.padding(horizontal = Dimens.screenPadding),
                loading = isLoading.value,
            )
            // The weighted spacer takes all leftover height, pushing ForgetInLinks to the bottom
            // of the column.
            Spacer(Modifier.weight(1f))
            ForgetInLinks(controller)
        }
    }
}

/**
 * viewModel() resolves the instance from the nearest ViewModelStoreOwner, so it is kept across
 * recomposition and configuration changes for that owner.
 */
@Composable
fun ForgetPasswordScreen(
    controller: NavController,
    model: ForgotPasswordViewModel = viewModel(),
) {
    ForgetPasswordInit(controller, model)
}

/**
 * Continue and dismiss share onContinue, so closing this dialog either way runs the caller's
 * navigation.
 */
@Composable
fun ResetLinkSentDialog(onContinue: () -> Unit) {
    ModuleDialog(
        title = SettingsModuleManager.authStrings.checkYourEmailTitle,
        text = SettingsModuleManager.authStrings.temporaryPasswordMessage,
        actions =
            listOf(
                ModuleDialogAction(label = SettingsModuleManager.authStrings.continueButton, onClick = onContinue),
            ),
        onDismiss = onContinue,
    )
}
