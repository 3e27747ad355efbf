package com.example.ornet.ui.browsertab.enums

/** Built-in search engines with their query URL (the search words are appended). */
enum class SearchEngineOption(val url: String) {
    DuckDuckGo("https://duckduckgo.com/?q="),
}
