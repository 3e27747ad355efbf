package ui.navigation

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.sellalin.settingmodule.ui.theme.SettingsThemeMode
import com.sellalin.settingmodule.ui.theme.SettingModuleTheme

import ui.theme.SettingsModuleColors

/**
 * Root of the settings module: it applies the theme, header and bottom bar and owns the nav
 * controller for every screen below. Leaving the module goes through onNavigateToAllInOne, while
 * profile icon and video clicks go to the caller's callbacks.
 */
@Composable
fun SettingsNavHost(
    onNavigateToAllInOne: () -> Unit = {}, // AllInOne module route
    onProfileIconPressed: () -> Unit = {}, // Called when profile icon is pressed
    onInstructionVideoClick: () -> Unit = {},
    themeMode: SettingsThemeMode = SettingsThemeMode.System,
    lightColors: SettingsModuleColors = SettingsModuleColors.light,
    darkColors: SettingsModuleColors = SettingsModuleColors.dark
) {
    // Light and Dark ignore the device setting; only System follows it, and it re-reads it on
    // recomposition.
    val darkTheme = when (themeMode) {
        SettingsThemeMode.Light -> false
        SettingsThemeMode.Dark -> true
        SettingsThemeMode.System -> isSystemInDarkTheme()
    }

    // The palette and the darkTheme flag are picked together so colors and dark-mode behaviour
    // never disagree.
    SettingModuleTheme(if (darkTheme) darkColors else lightColors, darkTheme) {
        val navController = rememberNavController()
        val currentBackStackEntry by navController.currentBackStackEntryAsState()
        // Before the NavHost attaches its graph there is no back stack entry, so the start route
        // stands in and the first frame still gets the header and bottom bar decision.
        val currentRoute = currentBackStackEntry?.destination?.route ?: Screen.SettingsScreen.route
        val isSignedIn = userIsSignedIn()

        // Check if bottom bar should be shown
        val showBottomBar = currentRoute !in bottomBarHiddenRoutes

        Scaffold(
            topBar = {
                HeaderComponent(
                    navController = navController,
                    onProfileIconPressed = onProfileIconPressed,
                    isSignedIn = isSignedIn,
                    currentRoute = currentRoute
                )
            },
            bottomBar = {
                if (showBottomBar) {
                    BottomNavigationBar(navController = navController)
                }
            }
        ) { paddingValues ->
            NavHost(
                navController = navController,
                startDestination = Screen.SettingsScreen.route,
                modifier = Modifier.padding(paddingValues) // Apply padding from Scaffold
            ) {
                // onNavigateToAllInOne leaves this graph, unlike AllInOneProScreen, which is a
                // route inside it.
                composable(Screen.SettingsScreen.route) {
                    SettingsScreen(navController = navController, onNavigateToAllInOne = onNavigateToAllInOne)
                }
                composable(Screen.AllInOneProScreen.route) {
                    AllInOneProScreen()
                }
                // Playback is left to the caller; this screen only reports the click.
                composable(Screen.InstructionVideoScreen.route) {
                    InstructionVideoScreen(
                        onVideoClick = { onInstructionVideoClick() }
                    )
                }
                composable(Screen.FavouriteScreen.route) {
                    FavouriteScreen()
                }
                composable(Screen.HistoryScreen.route) {
                    HistoryScreen(
                        onNavigateBack = { navController.popBackStack() }
                    )
                }
                composable(Screen.AddCardScreen.route) {
                    AddCardScreen(
                        onNavigateBack = { navController.popBackStack() },
                        onSaveCard = { cardNumber, cardholderName, expiryDate, cvv, cardType ->
                            // Navigate back
                            navController.popBackStack()
                        }
                    )
                }
                // EditProfile is reached from both onEditProfile and onManageAccount. Settings is
                // pushed as a new entry on top of the profile rather than returning to an existing
                // one.
                composable(Screen.ProfileScreen.route) {
                    ProfileScreen(
                        onNavigateBack = { navController.popBackStack() },
                        onEditProfile = { 
                            navController.navigate(Screen.ProfileScreen.EditProfileScreen.route)
                        },
                        onAllHistory = { navController.navigate(Screen.HistoryScreen.route) },
                        onAddCard = { navController.navigate(Screen.AddCardScreen.route) },
                        onSettings = { navController.navigate(Screen.SettingsScreen.route) },
                        onHelpCenter = { navController.navigate(Screen.HelpScreen.route) },
                        onFeedBack = { },
                        onAbout = { navController.navigate(Screen.AboutScreen.route) },
                        onSignInOut = {
                            navController.navigate(Screen.SignInScreen.route) {
                                // Profile is removed along with the push, so Back from sign-in
                                // does not land on the profile of the account just signed out.
                                popUpTo(Screen.ProfileScreen.route) { inclusive = true }
                            }
                        },
                        onManageAccount = { 
                            navController.navigate(Screen.ProfileScreen.EditProfileScreen.route)
                        }
                    )
                }
                composable(Screen.ProfileScreen.EditProfileScreen.route) {
                    EditProfileScreen(
                        onNavigateBack = { navController.popBackStack() },
                        onSave = { userData ->
                            // Navigate back
                            navController.popBackStack()
                        },
                        onPickImage = { }
                    )
                }
                composable(Screen.SettingsScreen.LanguageScreen.route) {
                    LanguageScreen(navController = navController)
                }
                composable(Screen.SettingsScreen.ThemeScreen.route) {
                    ThemeScreen(navController = navController)
                }
                composable(Screen.SettingsScreen.MuteScreen.route) {
                    MuteScreen(navController = navController)
                }
                composable(Screen.SignInScreen.route) {
                    SignInScreen(
                        onNavigateToSignUp = { navController.navigate(Screen.SignUpScreen.route) },
                        onNavigateToForget = { navController.navigate(Screen.ForgetPasswordScreen.route) },
                        onNavigateBack = { navController.popBackStack() }
                    )
                }
                composable(Screen.SignUpScreen.route) {
                    SignUpScreen(
                        onNavigateToSignIn = { navController.navigate(Screen.SignInScreen.route) { popUpTo(0) } },
                        onNavigateBack = { navController.popBackStack() }
                    )
                }
                composable(Screen.ForgetPasswordScreen.route) {
                    ForgetPasswordScreen(
                        onNavigateBack = { navController.popBackStack() }
                    )
                }
                // "email" is read as a plain string from the route arguments; when it is absent
                // the screen gets an empty string, never null.
                composable(Screen.ResetPasswordScreen.route) { backStackEntry ->
                    val email = backStackEntry.arguments?.getString("email") ?: ""
                    // ForgetPassword and everything above it, including this screen, leave the
                    // stack, so Back from change password skips the whole reset flow.
                    ResetPasswordScreen(
                        email = email,
                        onNavigateToChangePassword = { navController.navigate(Screen.ChangePasswordScreen.route) { popUpTo(Screen.ForgetPasswordScreen.route) { inclusive = true } } },
                        onNavigateBack = { navController.popBackStack() }
                    )
                }
                composable(Screen.ChangePasswordScreen.route) {
                    ChangePasswordScreen(
                        onNavigateToSignIn = { navController.navigate(Screen.SignInScreen.route) { popUpTo(0) } },
                        onNavigateBack = { navController.popBackStack() }
                    )
                }
                composable(Screen.AboutScreen.route) {
                    AboutScreen(
                        onNavigateBack = { navController.popBackStack() }
                    )
                }
                composable(Screen.HelpScreen.route) {
                    HelpScreen(
                        onNavigateBack = { navController.popBackStack() }
                    )
                }
                composable(Screen.PurchaseScreen.route) {
                    PurchaseScreen()
                }
                composable(Screen.PurchaseSuccessScreen.route) {
                    PurchaseSuccessScreen(
                        onNavigateBack = { navController.popBackStack() },
                        onContinue = {
                            navController.navigate(Screen.SettingsScreen.route) {
                                popUpTo(0) { inclusive = true }
                            }
                        }
                    )
                }
                // The receipt route is built through createRoute so the id is placed where the
                // receipt destination's pattern expects it.
                composable(Screen.PurchaseHistoryScreen.route) {
                    PurchaseHistoryScreen(
                        onNavigateBack = { navController.popBackStack() },
                        onPurchaseReceiptClick = { productId ->
                            navController.navigate(Screen.PurchaseReceiptScreen.createRoute(productId))
                        }
                    )
                }
                // productId stays nullable here, so the receipt screen must handle a route reached
                // without that argument.
                composable(Screen.PurchaseReceiptScreen.route) { backStackEntry ->
                    PurchaseReceiptScreen(
                        productId = backStackEntry.arguments?.getString("productId"),
                        onNavigateBack = { navController.popBackStack() },
                        navController = navController
                    )
                }
            }
        }
    }
}

/**
 * Matched against destination.route, which for argument routes is the pattern rather than the
 * filled-in path. Entries must be the same route strings the graph registers.
 */
val bottomBarHiddenRoutes = setOf(
    Screen.SignInScreen.route,
    Screen.SignUpScreen.route,
    Screen.ForgetPasswordScreen.route,
    Screen.ResetPasswordScreen.route,
    Screen.ChangePasswordScreen.route,
    Screen.AllInOneProScreen.route,
    Screen.PurchaseSuccessScreen.route,
    Screen.AboutScreen.route,
    Screen.HelpScreen.route,
    Screen.ProfileScreen.route
)
