/*
 * A reusable no-argument callback that reports this tab's id to onTabClosed when invoked.
 */
package com.example.ornet.ui.tabs.compose.screen

import com.example.ornet.ui.tabs.compose.state.TabCardUi

internal class TabGridCloseAction(
    private val onTabClosed: (String) -> Unit,
    private val tab: TabCardUi
) : () -> Unit {
    override fun invoke() {
        onTabClosed(tab.tabId)
    }
}
