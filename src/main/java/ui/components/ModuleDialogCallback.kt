package ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.sellalin.settingmodule.data.module.OtherApp
import com.sellalin.settingmodule.data.module.SettingsItem
import com.sellalin.settingmodule.ui.authentication.signup.SignUpViewModel
import ui.navigation.Screen
import ui.navigation.navigateSingleTop
import ui.settings.overview.SettingsUiState
import ui.settings.util.openOtherApp

/**
 * Shared no-argument callback: the constructor byte picks which closure runs,
 * each working on the two captured values.
 */
@Suppress("UNCHECKED_CAST")
class ModuleDialogCallback(
    private val target: Any,
    private val argument: Any,
    private val arity: Byte,
) : () -> Any? {
    /**
     * Each branch casts target and argument to its own pair of types, so a mismatched pair throws
     * ClassCastException on invoke. Any byte outside 0 and 2 to 6 takes the URL branch.
     */
    override fun invoke(): Any? = when (arity.toInt()) {
        0 -> {
            (target as (Any?) -> Unit).invoke((argument as ModuleDialogAction).onClick)
            // Branches end in Unit so each one yields a value for the Any? result.
            Unit
        }
        2 -> {
            val viewModel = target as SignUpViewModel
            (argument as MutableState<Boolean>).value = false
            viewModel.resetState()
            Unit
        }
        3 -> {
            openOtherApp(target as Context, argument as OtherApp)
            Unit
        }
        4 -> {
            (target as (OtherApp) -> Unit).invoke(argument as OtherApp)
            Unit
        }
        5 -> {
            val navController = target as NavController
            val state = argument as State<SettingsUiState>
            // Reads the state's value at click time. Signed-in users go to the profile and
            // everyone else goes to sign-in.
            if (state.value.isSignedIn) navController.navigateSingleTop(Screen.ProfileScreen.route)
            else navController.navigateSingleTop(Screen.SignInScreen.route)
            Unit
        }
        6 -> {
            (target as (SettingsItem) -> Unit).invoke(argument as SettingsItem)
            Unit
        }
        else -> {
            // Opens the item's non-blank URL in a new task; launch failures are ignored.
            val context = target as Context
            (argument as SettingsItem).appUrl?.takeIf { !it.isBlank() }?.let { url ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Needed when the context is not an Activity, because startActivity would throw
                // without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                runCatching { context.startActivity(intent) }
            }
            Unit
        }
    }
}

/** Click action of a sub-list row: opens the item's URL. */
fun moduleDialogAction(context: Context, item: SettingsItem): () -> Unit =
    { ModuleDialogCallback(context, item, 7).invoke() }
