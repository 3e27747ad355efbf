/*
 * Tabs screen state with separate normal and private card lists, defaulting to empty lists and
 * false flags.
 */
package com.example.ornet.ui.tabs.compose.state

import androidx.compose.runtime.Immutable

@Immutable
data class TabsUiState(
    val privateSelected: Boolean = false,
    val normalTabs: List<TabCardUi> = emptyList(),
    val privateTabs: List<TabCardUi> = emptyList(),
    val optionsEnabled: Boolean = false,
)
