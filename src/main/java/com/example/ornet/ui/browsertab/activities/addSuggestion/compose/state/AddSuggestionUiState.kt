package com.example.ornet.ui.browsertab.activities.addSuggestion.compose.state

/**
 * Defaults give an empty form with save disabled, not saving, and no favicon.
 */
data class AddSuggestionUiState(
    val title: String = "",
    val address: String = "",
    val saveEnabled: Boolean = false,
    val saving: Boolean = false,
    val faviconUrl: String? = null
)
