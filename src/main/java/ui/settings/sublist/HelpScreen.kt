package ui.settings.sublist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.sellalin.settingmodule.data.module.SettingsItemType
import com.sellalin.settingmodule.data.module.SettingsModuleManager

/**
 * Shows the Help entries. When the screen is the root of the graph, back runs [onBack] and sits
 * at the end of the header as a close action; otherwise it navigates up.
 */
@Composable
fun HelpScreen(controller: NavController, onBack: () -> Unit = {}) {
    val sections by SettingsModuleManager.sectionsFlow.collectAsStateWithLifecycle()
    // Remembered once: the screen is the root when nothing lies below it on the back stack.
    // Read only on first composition, so later pushes onto the back stack do not flip the flag
    // while this screen stays composed.
    val isRootDestination = remember { controller.previousBackStackEntry == null }
    SettingsSubListScreen(
        "Help & Troubleshoot",
        lookupSubItems(SettingsItemType.Help, sections),
        // At the root, back goes to onBack; otherwise it navigates up within the controller.
        onBack = { if (isRootDestination) onBack() else controller.navigateUp() },
        trailingAction = isRootDestination,
    )
}
