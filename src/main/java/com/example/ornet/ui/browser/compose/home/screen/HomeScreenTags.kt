package com.example.ornet.ui.browser.compose.home.screen

/** Tags for home screen UI elements. */
object HomeScreenTags {

    const val STATUS_BAR_PAD = "home_status_bar_pad"
    const val SEARCH_BAR = "home_search_bar"
    const val SEARCH_FIELD = "home_search_field"
    const val SEARCH_CLEAR = "home_search_clear"
    const val SEARCH_CANCEL = "home_search_cancel"
    const val CONNECTION = "home_connection_status"
    const val SUGGESTIONS = "home_suggestions"
    const val NEWS_SHIMMER = "home_news_shimmer"
    const val CONTENT = "home_content"

    /**
     * Builds a per-item test tag. For example, site("example.org") gives "home_site_example.org".
     */
    fun site(url: String): String = "home_site_$url"

    /**
     * Uses the same "home_site_" prefix as site, with "hide_" added in front of the url.
     */
    fun hide(url: String): String = "home_site_hide_$url"

    fun news(url: String): String = "home_news_$url"
}
