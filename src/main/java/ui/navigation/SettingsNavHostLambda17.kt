/*
 * Composes one of the profile, help, all-in-one-pro or settings screens for a destination, passing
 * each the shared controller and the openDrawer callback fixed at construction.
 */
package ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.settings.allinonepro.AllInOneProScreen
import ui.settings.overview.SettingsScreen
import ui.settings.profile.ProfileScreen
import ui.settings.sublist.HelpScreen

// Destination content of the settings nav host; classId selects the screen.
internal class SettingsNavHostLambda17(
    private val controller: NavHostController,
    private val openDrawer: () -> Unit,
    private val classId: Byte,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Bytes 0 to 2 map to fixed screens; every other value, e.g. 3, shows SettingsScreen,
        // which receives openDrawer as its onBackClick action.
        when (classId) {
            0.toByte() -> ProfileScreen(controller, openDrawer)
            1.toByte() -> HelpScreen(controller, openDrawer)
            2.toByte() -> AllInOneProScreen(controller, openDrawer)
            else -> SettingsScreen(controller, onBackClick = openDrawer)
        }
    }
}
