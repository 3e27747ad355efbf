/*
 * Defines fixed string tags for home screen elements and builds per-URL tags by putting a fixed
 * prefix before the URL.
 */
package com.example.ornet.ui.browser.compose.home.screen;

/** Tags for home screen UI elements. */
public final class HomeScreenTags {

    public static final int $stable = 0;

    public static final HomeScreenTags INSTANCE = new HomeScreenTags();

    public static final String STATUS_BAR_PAD = "home_status_bar_pad";
    public static final String SEARCH_BAR = "home_search_bar";
    public static final String SEARCH_FIELD = "home_search_field";
    public static final String SEARCH_CLEAR = "home_search_clear";
    public static final String SEARCH_CANCEL = "home_search_cancel";
    public static final String CONNECTION = "home_connection_status";
    public static final String SUGGESTIONS = "home_suggestions";
    public static final String NEWS_SHIMMER = "home_news_shimmer";
    public static final String CONTENT = "home_content";

    /**
     * The URL is appended unchanged, so site("x") gives "home_site_x". The url.getClass() call
     * throws NullPointerException on null before any string is built.
     */
    public final String site(String url) {
        url.getClass();
        return "home_site_" + url;
    }

    /**
     * The result also starts with "home_site_", so a prefix match meant for site tags matches hide
     * tags as well.
     */
    public final String hide(String url) {
        url.getClass();
        return "home_site_hide_" + url;
    }

    public final String news(String url) {
        url.getClass();
        return "home_news_" + url;
    }
}
