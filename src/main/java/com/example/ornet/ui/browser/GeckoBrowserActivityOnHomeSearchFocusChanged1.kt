/*
 * Marks the home search as focused and routes the current text to either history or a live search.
 */
package com.example.ornet.ui.browser

import kotlinx.coroutines.delay

internal suspend fun GeckoBrowserActivity.onHomeSearchFocusChangedDelayed() {
    // The 300 ms wait happens only when the search bar is not at the bottom.
    if (!homeUiState.searchBarBottom) delay(300)
    homeUiState = homeUiState.copy(searchFocused = true)
    disableAppBarScroll()
    // Blank or whitespace-only text shows the searched history; anything else reruns the search
    // with that text.
    if (homeUiState.searchText.isBlank()) showSearchedHistoryRecyclerViewWithData() else onHomeSearchTextChanged(homeUiState.searchText)
    homeCollapse.enabled = false
}
