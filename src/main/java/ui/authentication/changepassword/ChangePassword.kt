/*
 * Shows a change-password screen and drives it from a view model. ChangePasswordScreen obtains the
 * model, and ChangePasswordInit stacks an app bar, a title, a description and the form.
 * ChangePasswordForm binds three password fields directly to the model's properties and checks
 * them locally when the button is pressed. Only if every check passes does it call
 * model.changePassword. A LaunchedEffect then watches model.onPasswordChangeResult and turns it
 * into a loading spinner, an error dialog, or navigation to the settings screen with the back
 * stack cleared. resetState is called after a success and whenever the error dialog closes.
 */
package ui.authentication.changepassword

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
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
import ui.theme.Dimens
import ui.theme.AuthAccentIdle
import ui.theme.AuthSurfaceBase
import ui.theme.AuthTextSecondary
import ui.theme.spResource
import ui.authentication.signin.KeyboardHideLambda

/**
 * The default viewModel() resolves the model from the nearest ViewModelStoreOwner, so callers may
 * pass a shared or test instance instead.
 */
@Composable
fun ChangePasswordScreen(
    controller: NavController,
    model: ChangePasswordViewModel = viewModel()
) {
    ChangePasswordInit(controller = controller, model = model)
}

@Composable
fun ChangePasswordInit(controller: NavController, model: ChangePasswordViewModel) {
    val keyboardController = LocalSoftwareKeyboardController.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            // Tapping anywhere outside the fields hides the keyboard
            .pointerInput(Unit) {
                detectTapGestures(onTap = KeyboardHideLambda(keyboardController, 1))
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // This box is drawn first, so the Column that follows sits on top of it. It fills the
        // whole screen, including behind the system bars, because the insets are applied only to
        // the Column.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AuthSurfaceBase),
        )

        // The status and navigation bar padding keeps the content clear of the system bars while
        // the background still reaches the edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Back removes only this screen's entry, unlike a successful change, which clears the
            // whole stack.
            AuthBrandAppBar(onBack = { controller.popBackStack() })

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_block_extra_small)))

            AuthScreenTitle(text = SettingsModuleManager.authStrings.changePasswordTitle)

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_small)))

            AuthScreenDescription(text = SettingsModuleManager.authStrings.changePasswordDescription)

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_block_small)))

            ChangePasswordForm(
                controller = controller,
                model = model,
            )
        }
    }
}

@Composable
fun ChangePasswordForm(controller: NavController, model: ChangePasswordViewModel) {
    val context = LocalContext.current
    // The dialog flag and message use rememberSaveable, so an open error dialog survives
    // recreation. isLoading uses plain remember and starts as false again, then the effect below
    // restores it if the current result is still LOADING.
    var showErrorDialog by rememberSaveable { mutableStateOf(false) }
    var errorMessage by rememberSaveable { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }

    // Collection pauses while the lifecycle is below STARTED, so results arriving in the
    // background are handled when the screen returns.
    val onPasswordChangeResult = model.onPasswordChangeResult.collectAsStateWithLifecycle()
    // The effect is keyed on the result value, so it reruns only when that value changes. A result
    // equal to the current key would not be handled a second time.
    LaunchedEffect(key1 = onPasswordChangeResult.value) {
        // A null result means nothing has happened yet, and the effect does nothing.
        onPasswordChangeResult.value?.let { result ->
            when (result) {
                is Result.SUCCESS -> {
                    isLoading.value = false
                    // The state is reset before navigating, so the SUCCESS value is handled once
                    // by this effect.
                    model.resetState()
                    Toast.makeText(context, SettingsModuleManager.authStrings.passwordChanged, Toast.LENGTH_SHORT).show()
                    controller.navigate(Screen.SettingsScreen.route) {
                        // popUpTo(0) with inclusive removes every entry, so pressing back from
                        // settings cannot return to this form.
                        popUpTo(0) { inclusive = true }
                    }
                }
                is Result.ERROR -> {
                    isLoading.value = false
                    // When the error carries no message, a generic failure text is shown instead.
                    errorMessage = result.errorMessage ?: SettingsModuleManager.authStrings.updatePasswordFailed
                    showErrorDialog = true
                }
                is Result.LOADING -> {
                    isLoading.value = true
                }
                else -> Unit
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each field reads and writes a model property directly, so the typed text belongs to the
        // view model rather than to this composable.
        AuthPasswordField(
            value = model.oldPassword,
            onValueChange = { model.oldPassword = it },
            placeholder = SettingsModuleManager.authStrings.oldPasswordPlaceholder,
            imeAction = ImeAction.Next,
        )

        Spacer(modifier = Modifier.height(Dimens.authFieldSpacing))

        AuthPasswordField(
            value = model.newPassword,
            onValueChange = { model.newPassword = it },
            placeholder = SettingsModuleManager.authStrings.newPasswordPlaceholder,
            imeAction = ImeAction.Next,
        )

        Spacer(modifier = Modifier.height(Dimens.authFieldSpacing))

        // Done on the last field ends keyboard navigation. The first two fields use Next to move
        // forward.
        AuthPasswordField(
            value = model.confirmPassword,
            onValueChange = { model.confirmPassword = it },
            placeholder = SettingsModuleManager.authStrings.confirmNewPasswordPlaceholder,
            imeAction = ImeAction.Done,
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_control_small)))

        // The button shows its loading state only while the last handled result was LOADING.
        OrNetButton(
            text = SettingsModuleManager.authStrings.confirmButton,
            contentColor = Color.White,
            containerColor = AuthAccentIdle,
            loading = isLoading.value,
            modifier = Modifier.padding(horizontal = Dimens.screenPadding, vertical = 0.dp),
            onClick = {
                val oldPasswordError = ValidationUtils.validateCurrentPassword(model.oldPassword)
                val passwordError = ValidationUtils.validatePassword(model.newPassword)
                val confirmError =
                    ValidationUtils.validateConfirmPassword(model.newPassword, model.confirmPassword)

                when {
                    // Each validator returns null for valid input, and the checks run in order, so
                    // only the first failure is reported. For example, a blank old password
                    // together with a mismatched confirmation shows only the old-password error
                    // until the first is corrected.
                    oldPasswordError != null -> {
                        errorMessage = oldPasswordError
                        showErrorDialog = true
                    }
                    passwordError != null -> {
                        errorMessage = passwordError
                        showErrorDialog = true
                    }
                    confirmError != null -> {
                        errorMessage = confirmError
                        showErrorDialog = true
                    }
                    else -> {
                        // The request uses the current field values. Loading starts only when the
                        // model emits LOADING, not at the moment of the click.
                        model.changePassword(model.oldPassword, model.newPassword)
                    }
                }
            },
        )

        Spacer(modifier = Modifier.height(Dimens.authButtonToFooter))

        // The hint is always visible below the button, independent of any validation result.
        Text(
            text = SettingsModuleManager.authStrings.passwordHint,
            style = TextStyle(
                color = AuthTextSecondary,
                fontSize = spResource(R.dimen.body_medium_text_size),
            ),
            modifier = Modifier.padding(horizontal = Dimens.screenPadding, vertical = 0.dp),
        )
    }

    // OK and dismissal do the same thing: they close the dialog and reset the model state. This
    // covers both local validation errors and errors from the server.
    if (showErrorDialog) {
        ModuleDialog(
            title = SettingsModuleManager.authStrings.errorTitle,
            text = errorMessage,
            actions = listOf(
                ModuleDialogAction(
                    label = SettingsModuleManager.authStrings.ok,
                    onClick = {
                        showErrorDialog = false
                        model.resetState()
                    },
                ),
            ),
            onDismiss = {
                showErrorDialog = false
                model.resetState()
            },
        )
    }
}
