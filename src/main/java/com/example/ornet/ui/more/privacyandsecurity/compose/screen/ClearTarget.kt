package com.example.ornet.ui.more.privacyandsecurity.compose.screen

/** The clear rows of the privacy screen; each names what its row clears. */
enum class ClearTarget {
    CACHE,
    COOKIES,
    HISTORY,
    SEARCH_SUGGESTIONS,
    ALL,
}
