/*
 * Builds the settings profile screen in Jetpack Compose: a scrolling column with an initials
 * avatar, the user's e-mail, subscription and change-password rows, a sign-out button and a
 * delete-account link. Data comes from ProfileViewModel's state and action flows, collected with
 * lifecycle awareness. Four pieces of saveable local state decide which of the sign-out,
 * delete-account, deletion-e-mail-sent and error dialogs is shown. Buttons on the screen only set
 * these flags. The confirm handlers and profileEffect are handed the view model together with the
 * raw MutableState holders, so they can write the flags themselves. The stateless composables
 * below all take their text from SettingsModuleManager.authStrings.
 */
package ui.settings.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.sellalin.settingmodule.R
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import ui.navigation.Screen
import ui.components.ModuleDialog
import ui.components.ModuleDialogAction
import ui.components.OrNetButton
import ui.components.ScreenHeader
import ui.settings.util.SettingsModuleRow
import ui.theme.DangerRed
import ui.theme.DeleteAccountColor
import ui.theme.Dimens
import ui.theme.SettingsAccent
import ui.theme.SettingsBackground
import ui.theme.SettingsCardBackground
import ui.theme.SettingsCardBrush
import ui.theme.SettingsTextPrimary
import ui.theme.spResource

/**
 * Horizontal distance the delete link's clickable and ripple area reaches past its text on each
 * side.
 */
val LinkRippleH = 8.dp

/**
 * Vertical counterpart of LinkRippleH, applied above and below the link text.
 */
val LinkRippleV = 4.dp

/** Settings profile screen: profile summary and account actions. */
@Composable
fun ProfileScreen(
    navController: NavController,
    onBack: () -> Unit = {},
    viewModel: ProfileViewModel = viewModel(),
) {
    val profileState by viewModel.state.collectAsStateWithLifecycle()
    // The State object is kept as well as the delegated value because profileEffect needs the
    // holder itself, not a snapshot read.
    val actionState = viewModel.action.collectAsStateWithLifecycle()
    val action by actionState

    // rememberSaveable keeps each dialog flag through configuration changes, so an open dialog
    // survives rotation. Each MutableState is held in its own val so that handlers and effects can
    // be given the holder and write to it.
    val signOutDialog = rememberSaveable { mutableStateOf(false) }
    var showSignOutDialog by signOutDialog
    val deleteAccountDialog = rememberSaveable { mutableStateOf(false) }
    var showDeleteAccountDialog by deleteAccountDialog
    val deleteEmailSentState = rememberSaveable { mutableStateOf(false) }
    var showDeleteEmailSent by deleteEmailSentState
    // A null message means no error dialog; any non-null string both opens the dialog and supplies
    // its text.
    val errorMessageState = rememberSaveable { mutableStateOf<String?>(null) }
    var errorMessage by errorMessageState

    // Each action is handled once and consumed: sign-out returns to Settings, a deletion request
    // opens the e-mail sent dialog and an error opens the error dialog.
    profileEffect(viewModel, actionState, deleteEmailSentState, errorMessageState, navController)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SettingsBackground),
    ) {
        // Status and navigation bar padding come before verticalScroll, so the scrolling content
        // stays clear of the system bars.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Back pops the NavController back stack directly.
            ScreenHeader(
                title = SettingsModuleManager.authStrings.profileTitle,
                onBack = { navController.popBackStack() },
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.size_extra_large)))

            ProfileAvatar(initials = profileState.initials)

            Spacer(Modifier.height(dimensionResource(R.dimen.size_medium_increased)))

            Text(
                text = profileState.email,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = SettingsTextPrimary,
                    fontSize = spResource(R.dimen.label_large_text_size),
                    fontWeight = FontWeight.W500,
                ),
                textAlign = TextAlign.Center,
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.size_extra_large_increased)))

            // The row is disabled for premium users. Its click handler is empty, so an enabled row
            // reacts to taps without doing anything.
            SubscriptionRow(
                subscriptionPlan = profileState.subscriptionPlan,
                enabled = !profileState.isPremium,
                onClick = {},
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.size_medium)))

            ChangePasswordRow(onClick = { navController.navigate(Screen.ChangePasswordScreen.route) })

            Spacer(Modifier.height(dimensionResource(R.dimen.size_extra_large)))

            // Tapping only opens the confirmation dialog. While the action is
            // ProfileAction.Loading, the button shows its loading state.
            SignOutButton(
                isLoading = action == ProfileAction.Loading,
                onClick = { showSignOutDialog = true },
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.size_large_increased)))

            DeleteAccountLink(onClick = { showDeleteAccountDialog = true })

            Spacer(Modifier.height(dimensionResource(R.dimen.size_large_increased)))
        }
    }

    // The dialogs are drawn after the Box, outside the scrolling column, and each is present only
    // while its flag is true.
    if (showSignOutDialog) {
        // The confirm handler gets the view model and this dialog's flag holder; its third
        // argument is 0 here and 1 for the delete dialog.
        SignOutDialog(
            onConfirm = ProfileScreenLambda1(viewModel, signOutDialog, 0),
            onDismiss = { showSignOutDialog = false },
        )
    }

    if (showDeleteAccountDialog) {
        DeleteAccountDialog(
            onConfirm = ProfileScreenLambda1(viewModel, deleteAccountDialog, 1),
            onDismiss = { showDeleteAccountDialog = false },
        )
    }

    // This flag is never set on this screen; the holder is passed to profileEffect, which opens
    // the dialog once a deletion request has been handled.
    if (showDeleteEmailSent) {
        DeleteEmailSentDialog(onDismiss = { showDeleteEmailSent = false })
    }

    // Both the OK button and an outside dismiss clear the message back to null, which removes the
    // dialog.
    errorMessage?.let { message ->
        ModuleDialog(
            title = SettingsModuleManager.authStrings.errorTitle,
            text = message,
            actions = listOf(
                ModuleDialogAction(
                    label = SettingsModuleManager.authStrings.ok,
                    onClick = { errorMessage = null },
                ),
            ),
            onDismiss = { errorMessage = null },
        )
    }
}

@Composable
fun ProfileAvatar(initials: String) {
    // A blank or empty initials string, such as "" or "  ", shows a bullet instead, so the circle
    // is never empty. "AB" is shown as is.
    val displayText = initials.takeIf(String::isNotBlank) ?: "\u2022"

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(Dimens.profileAvatar)
                .background(
                    color = SettingsAccent,
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = displayText,
                style = TextStyle(
                    color = SettingsTextPrimary,
                    fontSize = spResource(R.dimen.headline_medium_text_size),
                    fontWeight = FontWeight.W700,
                ),
            )
        }
    }
}

@Composable
fun SubscriptionRow(
    subscriptionPlan: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The icon's contentDescription is null, so the row title alone describes it to accessibility
    // services. The plan name is shown as trailing text.
    SettingsModuleRow(
        title = SettingsModuleManager.authStrings.subscriptionLabel,
        onClick = onClick,
        icon = {
            Icon(
                imageVector = Icons.Outlined.Star,
                contentDescription = null,
            )
        },
        modifier = profileRowCard(),
        enabled = enabled,
        trailing = {
            Text(subscriptionPlan)
        },
    )
}

@Composable
fun ChangePasswordRow(onClick: () -> Unit) {
    SettingsModuleRow(
        title = SettingsModuleManager.authStrings.changePasswordTitle,
        onClick = onClick,
        icon = {
            Icon(
                imageVector = Icons.Outlined.Lock,
                contentDescription = null,
            )
        },
        modifier = profileRowCard(),
    )
}

/**
 * Padding comes before clip so the card is inset from the screen edges. Clip comes before
 * background so the brush is cut to the rounded corners.
 */
@Composable
fun profileRowCard(): Modifier =
    Modifier
        .padding(horizontal = Dimens.screenPadding)
        .clip(RoundedCornerShape(Dimens.cardRadius))
        .background(brush = SettingsCardBrush)

@Composable
fun SignOutButton(
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    val strings = SettingsModuleManager.authStrings

    // The button uses the card background with danger-red content, matching the destructive
    // confirm action in SignOutDialog.
    OrNetButton(
        text = strings.signOutConfirm,
        onClick = onClick,
        containerColor = SettingsCardBackground,
        contentColor = DangerRed,
        modifier = Modifier.padding(horizontal = Dimens.screenPadding),
        loading = isLoading,
    )
}

@Composable
fun SignOutDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val strings = SettingsModuleManager.authStrings

    // The destructive confirm action is listed first. Cancel and dismissing from outside both call
    // the same onDismiss.
    ModuleDialog(
        title = strings.signOutTitle,
        text = strings.signOutMessage,
        actions = listOf(
            ModuleDialogAction(
                label = strings.signOutConfirm,
                destructive = true,
                onClick = onConfirm,
            ),
            ModuleDialogAction(
                label = strings.cancel,
                onClick = onDismiss,
            ),
        ),
        onDismiss = onDismiss,
    )
}

@Composable
fun DeleteAccountDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val strings = SettingsModuleManager.authStrings

    // Built the same way as SignOutDialog, with delete-specific strings: a destructive confirm
    // first, and cancel and outside dismiss sharing onDismiss.
    ModuleDialog(
        title = strings.deleteAccount,
        text = strings.deleteAccountMessage,
        actions = listOf(
            ModuleDialogAction(
                label = strings.deleteConfirm,
                destructive = true,
                onClick = onConfirm,
            ),
            ModuleDialogAction(
                label = strings.cancel,
                onClick = onDismiss,
            ),
        ),
        onDismiss = onDismiss,
    )
}

@Composable
fun DeleteEmailSentDialog(onDismiss: () -> Unit) {
    val strings = SettingsModuleManager.authStrings

    // An information-only dialog: its single OK button and an outside dismiss both close it.
    ModuleDialog(
        title = strings.deletionEmailSentTitle,
        text = strings.deletionEmailSentMessage,
        actions = listOf(
            ModuleDialogAction(
                label = strings.ok,
                onClick = onDismiss,
            ),
        ),
        onDismiss = onDismiss,
    )
}

@Composable
fun DeleteAccountLink(onClick: () -> Unit) {
    val strings = SettingsModuleManager.authStrings

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = strings.deleteAccount,
            modifier = Modifier
                // Lets the ripple area reach past the text without changing the link's layout size.
                .layout { measurable, constraints ->
                    val rippleH = LinkRippleH.roundToPx()
                    val rippleV = LinkRippleV.roundToPx()
                    val placeable = measurable.measure(constraints.offset(rippleH * 2, rippleV * 2))
                    // The placement block receives the placeable and both insets, so it can offset
                    // the enlarged content while the reported size stays that of the bare text.
                    layout(
                        placeable.width - rippleH * 2,
                        placeable.height - rippleV * 2,
                        placementBlock = ProfileScreenLambda23(placeable, rippleH, rippleV, 0),
                    )
                }
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .clickable(onClick = onClick)
                .padding(
                    horizontal = LinkRippleH,
                    vertical = LinkRippleV,
                ),
            style = TextStyle(
                color = DeleteAccountColor,
                fontSize = spResource(R.dimen.body_medium_text_size),
                fontWeight = FontWeight.W500,
                textDecoration = TextDecoration.Underline,
            ),
        )
    }
}
