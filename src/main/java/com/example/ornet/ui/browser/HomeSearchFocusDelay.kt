package com.example.ornet.ui.browser

import kotlinx.coroutines.delay

suspend fun GeckoBrowserActivity.onHomeSearchFocusChangedDelay() {
    // The 300 ms wait happens only when the search bar is not at the bottom.
    if (!homeUiState.searchBarBottom) delay(300)
    // Only the search-focus flag changes; every other field keeps its value
    homeUiState = homeUiState.copy(searchFocused = true)
    disableAppBarScroll()
    // Blank text shows the history list. Any other text re-runs filtering on the current query.
    if (homeUiState.searchText.isBlank()) {
        showSearchedHistoryRecyclerViewWithData()
    } else {
        onHomeSearchTextChanged(homeUiState.searchText)
    }
    homeCollapse.enabled = false
}
