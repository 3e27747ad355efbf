/*
 * Composes the settings or authentication screen for one destination, by a byte fixed at
 * construction, and hands that screen the shared NavHostController. Only the fallback
 * reset-password screen reads the back stack entry.
 */
package ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.authentication.changepassword.ChangePasswordScreen
import ui.authentication.forgetpassword.ForgetPasswordScreen
import ui.authentication.resetpassword.ResetPasswordScreen
import ui.authentication.signin.SignInScreen
import ui.authentication.signup.SignUpScreen
import ui.settings.allinonepro.PurchaseSuccessScreen
import ui.settings.sublist.AboutScreen

// Destination content of the settings nav host; classId selects the screen.
internal class SettingsNavHostLambda15(
    private val controller: NavHostController,
    private val classId: Byte,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Bytes 0 to 5 map to fixed screens; any other value, e.g. 6 or -1, lands on
        // ResetPasswordScreen. A missing arguments bundle or a missing "oldPassword" key gives an
        // empty string, so that screen always gets a non-null String.
        when (classId) {
            0.toByte() -> ChangePasswordScreen(controller)
            1.toByte() -> AboutScreen(controller)
            2.toByte() -> PurchaseSuccessScreen(controller)
            3.toByte() -> SignInScreen(controller)
            4.toByte() -> SignUpScreen(controller)
            5.toByte() -> ForgetPasswordScreen(controller)
            else -> ResetPasswordScreen(controller, entry.arguments?.getString("oldPassword") ?: "")
        }
    }
}
