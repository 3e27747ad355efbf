/*
 * A single Function1 switches on the byte given at construction, so one class can serve as many
 * different navigation callbacks. The branches fall into groups: NavOptionsBuilder blocks that set
 * popUpTo and launchSingleTop, PopUpToBuilder blocks that only set inclusive, one
 * NavArgumentBuilder block that sets the argument type, and AnimatedContentTransitionScope lambdas
 * that return an EnterTransition or ExitTransition. Builder branches return Unit, and transition
 * branches return the transition object. Each classId must be paired with the argument type its
 * branch casts to, or the cast throws ClassCastException.
 */
package ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

// Shared navigation and transition lambdas, the behaviour is picked by classId.
internal class NavExtensionsLambda(private val classId: Byte) : kotlin.Function1<Any?, Any?> {
    /**
     * The generic casts to AnimatedContentTransitionScope<NavBackStackEntry> can only check the
     * raw type at runtime, so the warning is suppressed here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Every branch returns on its own, so the when is used only for its control flow, never
        // for a value.
        when (classId) {
            0.toByte() -> {
                // The cast only checks the argument type; no option is changed, so the navigation
                // uses its defaults.
                p1 as NavOptionsBuilder
                return Unit
            }
            1.toByte() -> {
                (p1 as NavOptionsBuilder).apply {
                // Pops back to the sign-up entry but keeps it (inclusive false); launchSingleTop
                // stops a second copy of the target being pushed when it is already on top.
                popUpTo(Screen.SignUpScreen.route) {
                    inclusive = false
                }
                launchSingleTop = true
            }
                return Unit
            }
            2.toByte() -> {
                (p1 as NavOptionsBuilder).apply {
                // Pops by the numeric destination id 0 rather than by a route, inclusive of that
                // entry, and then launches the target single-top.
                popUpTo(0) { inclusive = true }
                launchSingleTop = true
            }
                return Unit
            }
            3.toByte() -> {
                (p1 as PopUpToBuilder).inclusive = true
                return Unit
            }
            4.toByte() -> {
                (p1 as NavOptionsBuilder).apply {
                // Same options as branch 1: pop to sign-up, keep it, and launch single-top.
                popUpTo(Screen.SignUpScreen.route) {
                    inclusive = false
                }
                launchSingleTop = true
            }
                return Unit
            }
            5.toByte() -> {
                (p1 as PopUpToBuilder).inclusive = false
                return Unit
            }
            6.toByte() -> {
                (p1 as PopUpToBuilder).inclusive = false
                return Unit
            }
            7.toByte() -> {
                (p1 as NavOptionsBuilder).apply {
                // Clears everything above forget-password while leaving that screen on the stack,
                // so back from the target returns to it.
                popUpTo(Screen.ForgetPasswordScreen.route) {
                    inclusive = false
                }
                launchSingleTop = true
            }
                return Unit
            }
            8.toByte() -> {
                (p1 as PopUpToBuilder).inclusive = true
                return Unit
            }
            9.toByte() -> {
                (p1 as PopUpToBuilder).inclusive = true
                return Unit
            }
            10.toByte() -> {
                (p1 as NavOptionsBuilder).apply {
                // Inclusive true also removes sign-in, so pressing back from the target does not
                // return to the sign-in screen.
                popUpTo(Screen.SignInScreen.route) {
                    inclusive = true
                }
                launchSingleTop = true
            }
                return Unit
            }
            11.toByte() -> {
                (p1 as NavOptionsBuilder).apply {
                // Same as branch 2: pop to id 0 inclusive, then single-top.
                popUpTo(0) { inclusive = true }
                launchSingleTop = true
            }
                return Unit
            }
            12.toByte() -> {
                (p1 as PopUpToBuilder).inclusive = true
                return Unit
            }
            13.toByte() -> {
                (p1 as NavOptionsBuilder).apply {
                // Keeps sign-in on the stack beneath the target, unlike branch 10, which removes
                // it.
                popUpTo(Screen.SignInScreen.route) { inclusive = false }
                launchSingleTop = true
            }
                return Unit
            }
            14.toByte() -> {
                (p1 as PopUpToBuilder).inclusive = false
                return Unit
            }
            15.toByte() -> {
                (p1 as NavOptionsBuilder).apply {
                // Removes sign-up from the back stack along with every entry above it.
                popUpTo(Screen.SignUpScreen.route) { inclusive = true }
                launchSingleTop = true
            }
                return Unit
            }
            16.toByte() -> {
                with(p1 as AnimatedContentTransitionScope<NavBackStackEntry>) {
                    // The enter slide depends on where the user came from. From profile, sign-in,
                    // change-password or reset-password the content moves toward the right, and
                    // from any other route toward the left. A reset-password entry's route is its
                    // pattern "reset_password/{oldPassword}" whatever value filled it, so it
                    // matches the set.
                    return if (initialState.destination.route in setOf(Screen.ProfileScreen.route, Screen.SignInScreen.route,Screen.ChangePasswordScreen.route, Screen.ResetPasswordScreen.route)) {
                        // Enter slides last 250 ms with EaseOut, while the matching exit slides
                        // use LinearEasing.
                        slideIntoContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Right,
                            animationSpec =  tween(250, easing = EaseOut)
                        )
                    } else {
                        slideIntoContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Left,
                            animationSpec =  tween(250, easing = EaseOut)
                        )
                    }
                }
            }
            17.toByte() -> {
                with(p1 as AnimatedContentTransitionScope<NavBackStackEntry>) {
                    // The old screen slides out to the right only when the new destination is
                    // settings. Otherwise KeepUntilTransitionsFinished leaves it in place until
                    // the incoming animation ends.
                    return if (targetState.destination.route == Screen.SettingsScreen.route) {
                        slideOutOfContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Right,
                            animationSpec = tween(250, easing = LinearEasing)
                        )
                    } else{
                        ExitTransition.KeepUntilTransitionsFinished
                    }
                }
            }
            18.toByte() -> {
                with(p1 as AnimatedContentTransitionScope<NavBackStackEntry>) {
                    // Same exit rule as branch 17.
                    return if (targetState.destination.route == Screen.SettingsScreen.route) {
                        slideOutOfContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Right,
                            animationSpec = tween(250, easing = LinearEasing)
                        )
                    } else{
                        ExitTransition.KeepUntilTransitionsFinished
                    }
                }
            }
            19.toByte() -> {
                with(p1 as AnimatedContentTransitionScope<NavBackStackEntry>) {
                    // The incoming screen slides up into view over 250 ms, with no check on
                    // routes.
                    return slideIntoContainer(
                        towards = AnimatedContentTransitionScope.SlideDirection.Up,
                        animationSpec = tween(250, easing = EaseOut)
                    )
                }
            }
            20.toByte() -> {
                with(p1 as AnimatedContentTransitionScope<NavBackStackEntry>) {
                    // The outgoing screen slides down out of view; this pairs with the upward
                    // enter in branch 19.
                    return slideOutOfContainer(
                        towards = AnimatedContentTransitionScope.SlideDirection.Down,
                        animationSpec = tween(250, easing = LinearEasing)
                    )
                }
            }
            21.toByte() -> {
                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                // The screen appears with no enter animation.
                return EnterTransition.None
            }
            22.toByte() -> {
                with(p1 as AnimatedContentTransitionScope<NavBackStackEntry>) {
                    // Same exit rule as branch 17.
                    return if (targetState.destination.route == Screen.SettingsScreen.route) {
                        slideOutOfContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Right,
                            animationSpec = tween(250, easing = LinearEasing)
                        )
                    } else{
                        ExitTransition.KeepUntilTransitionsFinished
                    }
                }
            }
            23.toByte() -> {
                (p1 as NavArgumentBuilder).apply {
                    // The argument is declared as NavType.StringType, so it is parsed and read
                    // back from the entry's arguments as a String.
                    type = NavType.StringType
                }
                return Unit
            }
            24.toByte() -> {
                with(p1 as AnimatedContentTransitionScope<NavBackStackEntry>) {
                    // Same exit rule as branch 17.
                    return if (targetState.destination.route == Screen.SettingsScreen.route) {
                        slideOutOfContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Right,
                            animationSpec = tween(250, easing = LinearEasing)
                        )
                    } else{
                        ExitTransition.KeepUntilTransitionsFinished
                    }
                }
            }
            25.toByte() -> {
                with(p1 as AnimatedContentTransitionScope<NavBackStackEntry>) {
                    // Always slides in toward the left, whatever the previous route was.
                    return slideIntoContainer(
                        towards = AnimatedContentTransitionScope.SlideDirection.Left,
                        animationSpec = tween(250, easing = EaseOut)
                    )
                }
            }
            26.toByte() -> {
                with(p1 as AnimatedContentTransitionScope<NavBackStackEntry>) {
                    // The scope is not read; the old screen simply stays until the transition
                    // finishes.
                    return ExitTransition.KeepUntilTransitionsFinished
                }
            }
            27.toByte() -> {
                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                // No enter animation, like branch 21.
                return EnterTransition.None
            }
            28.toByte() -> {
                with(p1 as AnimatedContentTransitionScope<NavBackStackEntry>) {
                    // Always slides out toward the right over 250 ms, whatever the target route
                    // is.
                    return slideOutOfContainer(
                        towards = AnimatedContentTransitionScope.SlideDirection.Right,
                        animationSpec = tween(250, easing = LinearEasing)
                    )
                }
            }
            else -> {
                (p1 as NavOptionsBuilder).apply {
                // Reached for any classId outside 0 to 28. It removes the all-in-one-pro entry and
                // everything above it, without setting launchSingleTop.
                popUpTo(Screen.AllInOneProScreen.route) { inclusive = true }
            }
                return Unit
            }
        }
    }
}
