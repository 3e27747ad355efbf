package com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state

import com.example.ornet.R
import com.example.ornet.domain.model.DSE

/** The engines of the settings' list as rows of the engine pickers, [selectedId] (an engine name) selected. */
fun chooseSearchEngineUiState(dseList: List<DSE>, selectedId: String?): ChooseSearchEngineUiState =
    ChooseSearchEngineUiState(
        engines = dseList.map { SearchEngineUi(it.name, it.searchURL, searchEngineIcon(it.name)) },
        selectedName = selectedId.orEmpty(),
    )

/** The icon of an engine by its name, matched in lower case; unknown names get DuckDuckGo's. */
fun searchEngineIcon(name: String): Int = when (name.lowercase()) {
    "google" -> R.drawable.ic_google
    "bing" -> R.drawable.ic_bing
    "yahoo" -> R.drawable.ic_yahoo
    "startpage" -> R.drawable.ic_start_page
    else -> R.drawable.ic_duck_duck_go
}
