/*
 * Builds the Compose sign-up screen: SignUpScreen gets a SignUpViewModel from the current
 * ViewModelStoreOwner and passes it to SignUpInit, which draws the background, app bar, title and
 * description above SignUpDetails. SignUpDetails keeps the email, the dialog flags and the loading
 * flag in local state, while the password is read from and written to the view model. The button
 * checks both fields locally and calls viewModel.signUp only when both pass. The view model's
 * onSignUpResult flow then drives the UI: LOADING blocks the button, ERROR opens the error dialog,
 * and SUCCESS opens a confirmation that leads to sign-in. SignUpLinks adds the terms and privacy
 * links and a log-in link pinned to the bottom.
 */
package ui.authentication.signup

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
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sellalin.settingmodule.R
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.sellalin.settingmodule.ui.authentication.signup.SignUpViewModel
import ui.authentication.signin.InvalidSigInDialog
import ui.authentication.util.Result
import ui.authentication.util.ValidationUtils
import ui.components.AuthBrandAppBar
import ui.components.AuthEmailField
import ui.components.AuthPasswordField
import ui.components.AuthScreenDescription
import ui.components.AuthScreenTitle
import ui.components.ModuleDialog
import ui.components.ModuleDialogAction
import ui.components.OrNetButton
import ui.navigation.navigateSingleTop
import ui.navigation.Screen
import ui.theme.Dimens
import ui.theme.AuthAccentIdle
import ui.theme.AuthSurfaceBase
import ui.theme.AuthTextSecondary
import ui.theme.spResource
import ui.authentication.signin.KeyboardHideLambda

/**
 * The default view model is resolved during composition; if no ViewModelStoreOwner is provided,
 * checkNotNull throws IllegalStateException with the given message instead of failing later inside
 * viewModel().
 */
@Composable
fun SignUpScreen(
    navHostController: NavController,
    viewModel: SignUpViewModel = viewModel(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    ),
) {
    SignUpInit(navHostController, viewModel)
}

@Composable
fun SignUpInit(navHostController: NavController, viewModel: SignUpViewModel) {
    // The controller can be null when no software keyboard is available, and it is passed to
    // KeyboardHideLambda as is.
    val keyboardController = LocalSoftwareKeyboardController.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // A tap anywhere in the outer box that no child consumes goes to
                // KeyboardHideLambda, so tapping empty space can dismiss the keyboard.
                detectTapGestures(onTap = KeyboardHideLambda(keyboardController, 0))
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Box draws its children in order, so this background is declared first to stay beneath
        // the content column.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AuthSurfaceBase),
        )
        // Status and navigation bar padding keeps the app bar and footer out from under the system
        // bars, while the background box above still fills the whole screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AuthBrandAppBar(onBack = { navHostController.navigateUp() })
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_block_extra_small)))
            AuthScreenTitle(text = SettingsModuleManager.authStrings.signUpTitle)
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_small)))
            AuthScreenDescription(text = SettingsModuleManager.authStrings.signUpDescription)
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_block_small)))
            SignUpDetails(viewModel, navHostController)
        }
    }
}

@Composable
fun SignUpDetails(viewModel: SignUpViewModel, navHostController: NavController) {
    // Email and both dialog flags use rememberSaveable, so typed text and open dialogs survive
    // configuration changes.
    var email by rememberSaveable { mutableStateOf("") }
    var showErrorDialog by rememberSaveable { mutableStateOf(false) }
    var errorMessage by rememberSaveable { mutableStateOf("") }
    // Loading uses plain remember and resets to false on recreation; the LaunchedEffect below runs
    // again on first composition and sets it back to true if the result is still LOADING.
    var isLoading by remember { mutableStateOf(false) }
    var showSuccessDialog by rememberSaveable { mutableStateOf(false) }

    // Collection pauses while the lifecycle is below STARTED, so results emitted in the background
    // are seen only when the screen returns.
    val signUpResult by viewModel.onSignUpResult.collectAsStateWithLifecycle()
    // The effect restarts only when signUpResult changes by equality, so emitting an equal result
    // twice does not reopen a dialog.
    LaunchedEffect(signUpResult) {
        when (val result = signUpResult) {
            is Result.SUCCESS -> {
                isLoading = false
                viewModel.resetState()
                // Account created — show a confirmation, then head to sign-in.
                showSuccessDialog = true
            }
            is Result.ERROR -> {
                isLoading = false
                // A null message from the view model falls back to the generic signUpFailed
                // string, so the dialog never shows an empty error from this path.
                errorMessage = result.errorMessage ?: SettingsModuleManager.authStrings.signUpFailed
                showErrorDialog = true
            }
            is Result.LOADING -> {
                isLoading = true
            }
            else -> Unit
        }
    }

    // Fill the parent so the weight on SignUpLinks pushes the footer to the bottom.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AuthEmailField(value = email, onValueChange = { email = it })
        Spacer(modifier = Modifier.height(Dimens.authFieldSpacing))
        // The password is taken from and written back to the view model rather than local state,
        // so the button and the field both read the same value.
        AuthPasswordField(value = viewModel.password, onValueChange = { viewModel.password = it }, placeholder = SettingsModuleManager.authStrings.passwordHint)
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_large_increased)))
        SignUpButton(
            email = email,
            password = viewModel.password,
            isLoading = isLoading,
            onButtonCLick = { newEmail, newPassword ->
                val emailError = ValidationUtils.validateEmail(newEmail)
                val passwordError = ValidationUtils.validatePassword(newPassword)
                // Email is validated before password, so only the first failing field's message
                // is shown; the email is trimmed only after validation.
                if (emailError != null || passwordError != null) {
                    // Example: with email "a@" and an empty password, both checks fail and only
                    // the email error is shown; with a valid email and a bad password, the
                    // password error is shown. orEmpty only satisfies the nullable type here.
                    errorMessage = emailError ?: passwordError.orEmpty()
                    showErrorDialog = true
                } else {
                    viewModel.signUp(newEmail.trim(), newPassword)
                }
            }
        )
        // The weight gives SignUpLinks all the height left below the button; SignUpLinks needs
        // that bounded height so its inner weighted spacer can work.
        SignUpLinks(navHostController, modifier = Modifier.weight(1f))
    }
    // The same dialog handles both local validation errors and server errors; closing it also
    // calls resetState on the view model.
    if (showErrorDialog) {
        InvalidSigInDialog(
            errorMessage,
            onClick = {
                viewModel.resetState()
                showErrorDialog = false
            }
        )
    }
    // The success flag is saveable, so a confirmation survives recreation even though the SUCCESS
    // branch has already run.
    if (showSuccessDialog) {
        SignUpSuccessDialog(
            onContinue = {
                showSuccessDialog = false
                navHostController.navigate(Screen.SignInScreen.route) {
                    // launchSingleTop prevents a second sign-in entry from being pushed when
                    // sign-in is already on top of the back stack.
                    launchSingleTop = true
                }
            }
        )
    }
}

@Composable
private fun SignUpLinks(navHostController: NavController, modifier: Modifier = Modifier) {
    // One base style is copied for each text with only its colour or alignment changed, so every
    // footer line shares size, weight and spacing.
    val termsStyle = TextStyle(
        fontSize = spResource(R.dimen.body_medium_text_size),
        fontWeight = FontWeight.W400,
        letterSpacing = 0.01.em,
    )
    // The URI handler opens the terms and privacy URLs given by SettingsModuleManager.
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(Dimens.authButtonToFooter))
        Text(
            text = SettingsModuleManager.authStrings.termsPrefix,
            style = termsStyle.copy(color = AuthTextSecondary, textAlign = TextAlign.Center)
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_small)))
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A blank URL does nothing, and runCatching swallows any exception from openUri, so a
            // failed launch leaves the screen as it was.
            ClickableText(
                text = AnnotatedString(SettingsModuleManager.authStrings.termsOfService),
                style = termsStyle.copy(color = AuthAccentIdle),
                onClick = {
                    val url = SettingsModuleManager.getTermsUrl()
                    if (url.isNotBlank()) runCatching { uriHandler.openUri(url) }
                }
            )
            // Spaces are added around the connector so the two link texts do not run together in
            // the row.
            Text(
                text = " ${SettingsModuleManager.authStrings.and} ",
                style = termsStyle.copy(color = AuthTextSecondary)
            )
            ClickableText(
                text = AnnotatedString(SettingsModuleManager.authStrings.privacyPolicy),
                style = termsStyle.copy(color = AuthAccentIdle),
                onClick = {
                    val url = SettingsModuleManager.getPrivacyUrl()
                    if (url.isNotBlank()) runCatching { uriHandler.openUri(url) }
                }
            )
        }
        // This weighted spacer takes up the remaining height, pushing the log-in row to the
        // bottom, with authBottomMargin below it.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = SettingsModuleManager.authStrings.haveAccountPrefix,
                style = termsStyle.copy(color = AuthTextSecondary)
            )
            ClickableText(
                text = AnnotatedString(SettingsModuleManager.authStrings.logInHereLink),
                style = termsStyle.copy(color = AuthAccentIdle),
                onClick = {
                    navHostController.navigateSingleTop(Screen.SignInScreen.route) {
                        // If sign-in is already in the back stack, it and everything above it are
                        // popped before a new copy is pushed, so returning from sign-up does not
                        // leave two sign-in entries.
                        popUpTo(Screen.SignInScreen.route) { inclusive = true }
                    }
                }
            )
        }
        Spacer(modifier = Modifier.height(Dimens.authBottomMargin))
    }
}

// Primary sign-up action: accent-coloured button with white text.
@Composable
private fun SignUpButton(
    email: String,
    password: String,
    isLoading: Boolean = false,
    onButtonCLick: (String, String) -> Unit
) {
    // The click lambda is remembered with all four inputs as keys, so it picks up fresh email and
    // password values; while isLoading is true, taps are ignored and the button shows its loading
    // state.
    OrNetButton(
        text = SettingsModuleManager.authStrings.signUpButton,
        onClick = remember(isLoading, onButtonCLick, email, password) {
            { if (!isLoading) onButtonCLick(email, password) }
        },
        containerColor = AuthAccentIdle,
        contentColor = Color.White,
        modifier = Modifier
            .padding(horizontal = Dimens.screenPadding),
        loading = isLoading
    )
}

// Confirmation shown when the account is created, before routing to sign-in.
@Composable
fun SignUpSuccessDialog(onContinue: () -> Unit) {
    // onDismiss also runs onContinue, so dismissing the dialog in any way navigates to sign-in
    // just like pressing its single action.
    ModuleDialog(
        title = SettingsModuleManager.authStrings.accountCreatedTitle,
        text = SettingsModuleManager.authStrings.accountCreatedMessage,
        actions = listOf(
            ModuleDialogAction(
                label = SettingsModuleManager.authStrings.goToSignIn,
                onClick = onContinue,
            ),
        ),
        onDismiss = onContinue,
    )
}
