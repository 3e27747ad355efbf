/*
 * Holds the engine list and the name of the selected one.
 */
package com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state

data class ChooseSearchEngineUiState(
    val engines: List<SearchEngineUi> = emptyList(),
    val selectedName: String = ""
)
