/*
 * Groups the bottom bar's callbacks for navigation, tabs, menu and find-in-page. Each one defaults
 * to a no-op, so callers pass only the handlers they use.
 */
package com.example.ornet.ui.browser.compose.state

class BottomNavigationBarActions(
    val onBack: () -> Unit = {},
    val onForward: () -> Unit = {},
    val onHome: () -> Unit = {},
    val onTabs: () -> Unit = {},
    val onMenu: () -> Unit = {},
    val onFindQueryChange: (String) -> Unit = {},
    val onFindNext: () -> Unit = {},
    val onFindPrevious: () -> Unit = {},
    val onFindClose: () -> Unit = {},
)
