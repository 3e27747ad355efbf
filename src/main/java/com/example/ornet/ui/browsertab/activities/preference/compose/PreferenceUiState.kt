package com.example.ornet.ui.browsertab.activities.preference.compose

/**
 * Immutable snapshot of the values the preference screen shows.
 */
data class PreferenceUiState(
    val showNewsRow: Boolean = false,
    val showNews: Boolean = false,
    val frequentlyVisited: Boolean = false,
    val clearFrequentEnabled: Boolean = false,
    val javaScript: Boolean = false,
    val searchEngine: String = "",
    val searchSuggestion: Boolean = false,
    val history: Boolean = false,
    val tabSecurity: String = "",
    val passcode: String = "",
    val desktopSite: Boolean = false,
)
