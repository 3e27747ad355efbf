package com.example.ornet.ui.browsertab.enums

/** The search engine chosen for address-bar searches; PreferenceSettings stores it by name. */
enum class SelectedSearchEngine {
    DuckDuckGo,
    StartPage,
    Bing,
    Yahoo,
}
