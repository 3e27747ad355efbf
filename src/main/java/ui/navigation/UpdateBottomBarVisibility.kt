/*
 * Shows the bottom bar for every module route except those listed in bottomBarHiddenRoutes.
 */
package ui.navigation

import com.sellalin.settingmodule.data.module.SettingsModuleManager

suspend fun updateBottomBarVisibility(moduleRoute: String) {
    val shouldShow = !bottomBarHiddenRoutes.contains(moduleRoute)
    SettingsModuleManager.setBottomBarVisible(shouldShow)
}
