package com.example.ornet.ui.browsertab.activities.preference.compose

/**
 * Immutable snapshot of the values the preference screen shows.
 */
data class PreferenceUiState(
    val needsNews: Boolean = false,
    val showNews: Boolean = false,
    val frequentlyVisitedEnabled: Boolean = false,
    val hasFrequentSites: Boolean = false,
    val javaScript: Boolean = false,
    val defaultSearchEngine: String = "",
    val searchSuggestion: Boolean = false,
    val history: Boolean = false,
    val tabSecurityOption: String = "",
    val passcodeSetting: String = "",
    val desktopMode: Boolean = false,
    val customValue: String = "",
)
