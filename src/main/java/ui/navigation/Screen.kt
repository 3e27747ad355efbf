/*
 * Each screen's route string is declared as a singleton subtype of a sealed class, so a when over
 * Screen can be exhaustive. Reset-password's route holds an {oldPassword} placeholder.
 */
package ui.navigation

sealed class Screen(val route: String) {
    object SignInScreen : Screen("sign_in")

    object SignUpScreen : Screen("sign_up")

    object AllInOneProScreen : Screen("all_in_one_pro")

    object ProfileScreen : Screen("profile")

    object SettingsScreen : Screen("settings")

    object PurchaseSuccessScreen : Screen("purchase_success")

    object HelpScreen : Screen("help")

    object AboutScreen : Screen("about")

    object ForgetPasswordScreen : Screen("forget_password")

    object ChangePasswordScreen : Screen("change_password")

    object ResetPasswordScreen : Screen("reset_password/{oldPassword}") {
        /**
         * Builds the concrete route by putting the value where the pattern has {oldPassword}; for
         * example, routeWith("x1") gives "reset_password/x1".
         */
        fun routeWith(oldPassword: String) : String {
            return "reset_password/$oldPassword"
        }
    }
}
