/*
 * A search engine row for the UI, with an optional warning flag.
 */
package com.example.ornet.ui.browsertab.activities.chooseSearchEngine.compose.state

data class SearchEngineUi(
    val name: String,
    val searchUrl: String,
    val iconRes: Int,
    val showWarning: Boolean = false
)
