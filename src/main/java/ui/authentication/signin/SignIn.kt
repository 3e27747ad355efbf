/*
 * Builds the sign-in screen in Compose: a full-screen container that hides the soft keyboard on
 * taps, a header, the credential form and footer links to password recovery and sign-up. The email
 * lives in saveable local state, while the password is read from and written to
 * SignInViewModel.password. Both go to model.signIn only after ValidationUtils accepts them.
 * Results come back through model.onSignInResult, which is collected and handed, with the loading
 * flag and the dialog states, to signInDetailsEffect. Those states decide whether the button is
 * enabled and which of the two dialogs shows.
 */
package ui.authentication.signin

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.sellalin.settingmodule.R
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import ui.authentication.util.Result
import ui.components.AuthBrandAppBar
import ui.components.AuthEmailField
import ui.components.AuthPasswordField
import ui.components.AuthScreenDescription
import ui.components.AuthScreenTitle
import ui.components.ModuleDialog
import ui.components.ModuleDialogAction
import ui.components.OrNetButton
import ui.theme.AuthAccentIdle
import ui.theme.AuthSurfaceBase
import ui.theme.AuthTextSecondary
import ui.theme.Dimens
import ui.theme.spResource
import ui.authentication.util.ValidationUtils
import ui.navigation.Screen

/**
 * Shows an error dialog whose OK action and dismissal both call onClick, so the caller's callback
 * alone closes it; the message falls back to the module's generic authentication error text when
 * none is given.
 */
@Composable
fun InvalidSigInDialog(
    message: String = SettingsModuleManager.authStrings.authErrorMessage,
    onClick: () -> Unit
) {
    ModuleDialog(
        title = SettingsModuleManager.authStrings.authErrorTitle,
        text = message,
        actions = listOf(
            ModuleDialogAction(label = SettingsModuleManager.authStrings.ok, onClick = onClick)
        ),
        onDismiss = onClick
    )
}

@Composable
fun LinkText(text: String, bold: Boolean = true, onClick: () -> Unit) {
    // The character offset that ClickableText passes to its callback is dropped, so a tap anywhere
    // on the text calls onClick; bold picks weight W600, otherwise W500.
    ClickableText(
        text = AnnotatedString(text),
        style = TextStyle(
            color = AuthAccentIdle,
            fontSize = spResource(R.dimen.body_medium_text_size),
            fontWeight = if (bold) FontWeight.W600 else FontWeight.W500,
            letterSpacing = 0.1.sp
        ),
        onClick = { onClick() }
    )
}

/**
 * Forwards the current email and password to onSignIn; enabled is checked again inside the click
 * handler, so a disabled button never calls onSignIn, whatever OrNetButton does with its own
 * enabled flag.
 */
@Composable
fun SignInButton(
    email: String,
    password: String,
    enabled: Boolean = false,
    onSignIn: (String, String) -> Unit,
) {
    OrNetButton(
        text = SettingsModuleManager.authStrings.signInButton,
        onClick = { if (enabled) onSignIn(email, password) },
        containerColor = AuthAccentIdle,
        contentColor = Color.White,
        enabled = enabled,
        modifier = Modifier.padding(horizontal = Dimens.screenPadding),
    )
}

/**
 * Holds the form state and wires it to the view model. The three dialog-related states are kept as
 * MutableState holders, not just delegated properties, so they can be passed to
 * signInDetailsEffect, which can then both read and set them.
 */
@Composable
fun SignInDetails(model: SignInViewModel, controller: NavController) {
    var email by rememberSaveable { mutableStateOf("") }
    val signInErrorState = rememberSaveable { mutableStateOf(false) }
    var showSignInError by signInErrorState
    val emailNotVerifiedState = rememberSaveable { mutableStateOf(false) }
    var showEmailNotVerified by emailNotVerifiedState
    // The holder is typed String? so a validation result can be stored as is; a null message is
    // read as an empty one.
    val signInErrorMessageState = rememberSaveable { mutableStateOf<String?>("") }
    val signInErrorMessage = signInErrorMessageState.value.orEmpty()
    // Uses remember rather than rememberSaveable, so the loading flag starts again as false when
    // the state is recreated, for example after a configuration change, which re-enables the
    // button.
    val isLoading = remember { mutableStateOf(false) }

    val signInResult = model.onSignInResult.collectAsStateWithLifecycle()

    // Keyed on the result, so this reruns only when a different result arrives.
    LaunchedEffect(signInResult.value) {
        // The loading flag and the dialog holders are passed as State objects rather than their
        // current values, so changes made inside the effect are seen by the composables below.
        signInDetailsEffect(
            model, controller, signInResult, isLoading, model,
            signInErrorMessageState, signInErrorState, emailNotVerifiedState,
        )
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AuthEmailField(
            value = email,
            onValueChange = { email = it }
        )
        Spacer(modifier = Modifier.height(Dimens.authFieldSpacing))
        // The password is kept in the view model rather than in rememberSaveable, so unlike the
        // email it is not part of this composable's saved state.
        AuthPasswordField(
            value = model.password,
            onValueChange = { model.password = it }
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_control_small)))
        SignInButton(
            email = email,
            password = model.password,
            enabled = !isLoading.value
        ) { em, pw ->
            val emailError = ValidationUtils.validateEmail(em)
            val passwordError = ValidationUtils.validatePassword(pw)
            // If either check fails, sign-in is not attempted and the error dialog opens; the
            // email message wins over the password one, so with both fields invalid only the email
            // error is shown.
            if (emailError != null || passwordError != null) {
                signInErrorMessageState.value = emailError ?: passwordError
                showSignInError = true
            } else {
                // Validation sees the email as typed, while sign-in receives it trimmed. The
                // password is passed unchanged.
                model.signIn(em.trim(), pw)
            }
        }
        // weight(1f) gives the links all the height left in this column below the button, which
        // lets SignInLinks push its bottom row to the foot of the screen.
        SignInLinks(
            controller = controller,
            modifier = Modifier.weight(1f),
        )
    }

    if (showEmailNotVerified) {
        val strings = SettingsModuleManager.authStrings
        ModuleDialog(
            title = strings.emailNotVerifiedTitle,
            text = strings.emailNotVerifiedSignInMessage,
            actions = listOf(
                ModuleDialogAction(label = strings.ok) {
                    showEmailNotVerified = false
                },
                ModuleDialogAction(label = strings.resendEmail) {
                    // Resends using the email as it currently stands in the field, untrimmed and
                    // not validated again, then closes the dialog.
                    model.resendEmail(email)
                    showEmailNotVerified = false
                }
            ),
            onDismiss = { showEmailNotVerified = false }
        )
    }

    if (showSignInError) {
        InvalidSigInDialog(
            message = signInErrorMessage,
            onClick = { showSignInError = false }
        )
    }
}

@Composable
fun SignInInit(controller: NavController, model: SignInViewModel) {
    val keyboard = LocalSoftwareKeyboardController.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // Hide the keyboard when the user taps outside the fields
                awaitEachGesture {
                    // requireUnconsumed = false lets a down that a child, such as a text field,
                    // has already consumed still start the gesture here.
                    awaitFirstDown(requireUnconsumed = false)
                    // waitForUpOrCancellation gives null when the gesture is cancelled, for
                    // instance when the pointer leaves the bounds or a change is consumed, so such
                    // presses leave the keyboard open.
                    val up = waitForUpOrCancellation()
                    if (up == null) {
                        // gesture cancelled
                        return@awaitEachGesture
                    }
                    // The keyboard controller can be null when none is available, in which case
                    // the tap does nothing.
                    keyboard?.hide()
                }
            }
    ) {
        // Drawn first, so the background sits behind the column, which adds status and navigation
        // bar insets to keep content clear of the system bars.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AuthSurfaceBase)
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back action of the brand bar pops the navigation stack with navigateUp.
            AuthBrandAppBar(
                onBack = { controller.navigateUp() }
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_block_extra_small)))
            AuthScreenTitle(SettingsModuleManager.authStrings.signInTitle)
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_small)))
            AuthScreenDescription(SettingsModuleManager.authStrings.signInDescription)
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_block_small)))
            SignInDetails(model, controller)
        }
    }
}

@Composable
fun SignInLinks(
    controller: NavController,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Places the forgot-password link a fixed gap below the sign-in button.
        Spacer(modifier = Modifier.height(Dimens.authButtonToFooter))
        LinkText(
            bold = false,
            text = SettingsModuleManager.authStrings.forgotPasswordLink
        ) { controller.navigate(Screen.ForgetPasswordScreen.route) }

        // Takes all spare height, so the sign-up row sits at the bottom, authBottomMargin above
        // the end of the column.
        Spacer(Modifier.weight(1f))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment =Alignment.CenterVertically
        ) {
            Text(
                text = SettingsModuleManager.authStrings.noAccountPrefix,
                style = TextStyle(
                    color = AuthTextSecondary,
                    fontSize = spResource(R.dimen.label_large_text_size),
                    fontWeight = FontWeight.W400,
                    letterSpacing = 0.01.em
                ),
            )
            // Uses the default bold weight of LinkText, while the forgot-password link above
            // passes bold = false.
            LinkText(
                text = SettingsModuleManager.authStrings.createAccountLink
            ) { controller.navigate(Screen.SignUpScreen.route) }
        }

        Spacer(modifier = Modifier.height(Dimens.authBottomMargin))

    }
}

/**
 * The default viewModel() call returns the SignInViewModel of the nearest ViewModelStoreOwner, so
 * recompositions and configuration changes keep the same instance, with its password and result
 * flow.
 */
@Composable
fun SignInScreen(
    controller: NavController,
    model: SignInViewModel = viewModel()
) {
    SignInInit(controller, model)
}
