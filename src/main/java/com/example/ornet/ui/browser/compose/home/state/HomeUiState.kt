package com.example.ornet.ui.browser.compose.home.state

import androidx.compose.runtime.Stable

/**
 * Every field has a default, so HomeUiState() is a complete starting state. All fields are
 * read-only, so changes go through copy(). Icon ids default to 0, which Android never assigns to a
 * resource.
 */
@Stable
data class HomeUiState(
    val privateMode: Boolean = false,

    val favouriteSites: List<HomeSiteUi> = emptyList(),
    val frequentSites: List<HomeSiteUi> = emptyList(),
    val recommendedSites: List<HomeSiteUi> = emptyList(),

    val newsEnabled: Boolean = true,
    val newsCategories: List<String> = emptyList(),
    val selectedCategory: Int = 0,
    val news: List<NewsCardUi> = emptyList(),
    val newsLoading: Boolean = false,
    val newsError: Boolean = false,

    val searchFocused: Boolean = false,
    val searchText: String = "",
    val searchRows: List<SearchRowUi> = emptyList(),
    val suggestionsVisible: Boolean = false,

    val connectionIconRes: Int = 0,
    val connectionLoading: Boolean = false,
    val searchHint: String? = null,

    // Drawable resource id of the active search-engine icon.
    val engineIconRes: Int = 0,

    // Whether the search bar is anchored at the bottom of the screen.
    val searchBarBottom: Boolean = false,
)
