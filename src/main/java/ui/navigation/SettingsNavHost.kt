/*
 * Builds the settings module's navigation UI. SettingsNavHost turns the theme mode into a
 * dark-or-light flag, wraps everything in SettingModuleTheme with the matching palette, and hands
 * the host callbacks to SettingsNavHostContent. That function owns the nav controller and the
 * graph of eleven destinations. It also reports each new current route to
 * updateBottomBarVisibility.
 */
package ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.sellalin.settingmodule.ui.theme.SettingsThemeMode
import com.sellalin.settingmodule.ui.theme.SettingModuleTheme
import ui.components.AuthComponentsSupplier

import ui.theme.SettingsModuleColors

/**
 * Root of the settings module: it applies the theme and owns the nav controller for every screen
 * below. Leaving the module from its first screen goes through onNavigateBack.
 */
@Composable
fun SettingsNavHost(
    onNavigateBack: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    openManageSubscription: () -> Unit = {},
    mode: SettingsThemeMode = SettingsThemeMode.System,
    lightColors: SettingsModuleColors = SettingsModuleColors.Light,
    darkColors: SettingsModuleColors = SettingsModuleColors.Dark
) {
    // Only System depends on the device: isSystemInDarkTheme is read during composition, so a
    // system switch recomposes with the other palette. For example, mode Light on a dark device
    // gives false, so lightColors is used.
    val darkTheme = when (mode) {
        SettingsThemeMode.Light -> false
        SettingsThemeMode.Dark -> true
        SettingsThemeMode.System -> isSystemInDarkTheme()
    }

    // The palette and the dark flag come from the same boolean, so the theme never gets dark
    // colors with a light flag or the reverse.
    SettingModuleTheme(if (darkTheme) darkColors else lightColors, darkTheme) {
        SettingsNavHostContent(onNavigateBack, onCloseClick, openManageSubscription)
    }
}

/** The module's graph: one destination per [Screen] route. */
@Composable
fun SettingsNavHostContent(
    onNavigateBack: () -> Unit,
    onCloseClick: () -> Unit,
    openManageSubscription: () -> Unit,
) {
    // Every destination below gets this same controller, so all of them push and pop one shared
    // back stack.
    val navController = rememberNavController()
    // The start route is computed a single time and restored from saved state afterwards; a
    // pending All-in-One Pro or help request from the host opens that screen first.
    val startRoute = rememberSaveable { AuthComponentsSupplier(19).invoke() as String }
    // The route is collected as Compose state, so each navigation recomposes this function with
    // the new destination's route.
    val route = navController.currentBackStackEntryAsState().value?.destination?.route
    // The route is null while no back stack entry exists yet.
    LaunchedEffect(route) {
        // The effect is keyed on the route, so it runs once per route change rather than on every
        // recomposition.
        if (route != null) updateBottomBarVisibility(route)
    }
    // startRoute has to be one of the routes registered in this builder, or the graph has no start
    // destination.
    NavHost(
        navController = navController,
        startDestination = startRoute,
        enterTransition = { NavExtensionsLambda(25).invoke(this) as EnterTransition },
        exitTransition = { NavExtensionsLambda(26).invoke(this) as ExitTransition },
        popEnterTransition = { NavExtensionsLambda(27).invoke(this) as EnterTransition },
        popExitTransition = { NavExtensionsLambda(28).invoke(this) as ExitTransition },
    ) {
        // Settings and Profile receive onNavigateBack, while Help and All-in-One Pro receive
        // onCloseClick.
        composable(Screen.SettingsScreen.route) { SettingsNavHostLambda17(navController, onNavigateBack, 3)(this, it) }
        composable(Screen.ProfileScreen.route) { SettingsNavHostLambda17(navController, onNavigateBack, 0)(this, it) }
        composable(Screen.HelpScreen.route) { SettingsNavHostLambda17(navController, onCloseClick, 1)(this, it) }
        composable(Screen.AllInOneProScreen.route) { SettingsNavHostLambda17(navController, onCloseClick, 2)(this, it) }
        // The remaining seven destinations receive only the nav controller and no host callback.
        composable(Screen.ChangePasswordScreen.route) { SettingsNavHostLambda15(navController, 0)(this, it) }
        composable(Screen.AboutScreen.route) { SettingsNavHostLambda15(navController, 1)(this, it) }
        composable(Screen.PurchaseSuccessScreen.route) { SettingsNavHostLambda15(navController, 2)(this, it) }
        composable(Screen.SignInScreen.route) { SettingsNavHostLambda15(navController, 3)(this, it) }
        composable(Screen.SignUpScreen.route) { SettingsNavHostLambda15(navController, 4)(this, it) }
        composable(Screen.ForgetPasswordScreen.route) { SettingsNavHostLambda15(navController, 5)(this, it) }
        composable(Screen.ResetPasswordScreen.route) { SettingsNavHostLambda15(navController, 6)(this, it) }
    }
}

/**
 * Ten of the eleven registered routes are listed here; SettingsScreen is the only one absent.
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
