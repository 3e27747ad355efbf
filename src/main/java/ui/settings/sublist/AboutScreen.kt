/*
 * Shows the About entries of the host's settings sections as a sub-list that follows sectionsFlow
 * while the screen is at least started; back navigates up.
 */
package ui.settings.sublist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.sellalin.settingmodule.data.module.SettingsItemType
import com.sellalin.settingmodule.data.module.SettingsModuleManager

@Composable
fun AboutScreen(controller: NavController) {
    val sections by SettingsModuleManager.sectionsFlow.collectAsStateWithLifecycle()
    // Kept per controller, so the back lambda is not rebuilt on each recomposition.
    val onBack = remember(controller) { { controller.navigateUp(); Unit } }
    SettingsSubListScreen("About", lookupSubItems(SettingsItemType.About, sections), onBack)
}
