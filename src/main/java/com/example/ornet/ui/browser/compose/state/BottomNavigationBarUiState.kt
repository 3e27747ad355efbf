/*
 * Holds the bottom bar's display state as an immutable value. By default every button is enabled,
 * the tab count is zero and find-in-page is hidden. The match count is stored as preformatted
 * text, such as "0/0".
 */
package com.example.ornet.ui.browser.compose.state

data class BottomNavigationBarUiState(
    val backEnabled: Boolean = true,
    val forwardEnabled: Boolean = true,
    val homeEnabled: Boolean = true,
    val tabCount: Int = 0,
    val findInPageVisible: Boolean = false,
    val findQuery: String = "",
    val findMatchCount: String = "0/0",
)
