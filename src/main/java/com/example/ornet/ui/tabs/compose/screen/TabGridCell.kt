/*
 * Renders one grid cell as a tab card through TabsPageContentLambda kind 0, tying a tap to
 * selecting this tab and the close control to TabGridCloseAction for its id.
 */
package com.example.ornet.ui.tabs.compose.screen

import androidx.compose.runtime.Composable
import com.example.ornet.ui.tabs.compose.state.TabCardUi

internal class TabGridCell(
    private val tab: TabCardUi,
    private val landscape: Boolean,
    private val onTabSelected: (String) -> Unit,
    private val onTabClosed: (String) -> Unit
) {
    @Composable
    operator fun invoke() {
        TabsPageContentLambda(tab, landscape, { onTabSelected(tab.tabId) }, TabGridCloseAction(onTabClosed, tab), 0)()
    }
}
