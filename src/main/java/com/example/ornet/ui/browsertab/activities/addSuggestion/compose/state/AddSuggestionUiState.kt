/*
 * Default form state for the add-suggestion screen: empty text, saving disabled, not loading, no
 * favicon.
 */
package com.example.ornet.ui.browsertab.activities.addSuggestion.compose.state

data class AddSuggestionUiState(
    val webTitle: String = "",
    val webLink: String = "",
    val isSaveEnable: Boolean = false,
    val isLoading: Boolean = false,
    val faviconUrl: String? = null
)
