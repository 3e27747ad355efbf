/*
 * Navigates to a route unless the current destination's route already equals it, passing the
 * options builder through.
 */
package ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

fun NavController.navigateSingleTop(
    route: String,
    builder: NavOptionsBuilder.() -> Unit = {}
) {
    val currentDest = currentDestination?.route
    if (currentDest == route) return
    navigate(route, builder)
}
