package com.example.ornet.ui.more.home.compose

/**
 * Single immutable UI state for Home Settings Compose host.
 */
data class HomeSettingsUiState(
    val showNewsRow: Boolean = false,
    val showNews: Boolean = false,
    val showFrequentlyVisited: Boolean = false,
    val clearFrequentEnabled: Boolean = false,
    val searchBarBottom: Boolean = false,
    val lastNavDataClearTime: Long? = null
)
