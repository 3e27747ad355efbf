/*
 * Holds the general-settings values a screen shows, defaulting to empty and off.
 */
package com.example.ornet.ui.more.general.compose.state

data class GeneralUiState(
    val searchEngineName: String = "",
    val languageName: String = "",
    val searchSuggestionEnabled: Boolean = false,
    val desktopSiteEnabled: Boolean = false
)
