/*
 * Collects every callback the home screen can raise into one object. Each defaults to a no-op, so
 * a caller sets only those it handles, and an unset action does nothing.
 */
package com.example.ornet.ui.browser.compose.home.state

/**
 * A plain class, so two instances are equal only when they are the same object.
 */
class HomeActions(
    val onSearchTextChange:    (String) -> Unit      = {},
    val onSearchFocusChange:   (Boolean) -> Unit     = {},
    val onSearchSubmit:        (String) -> Unit      = {},
    val onSearchCancel:        () -> Unit            = {},
    val onConnectionClick:     () -> Unit            = {},
    val onEngineIconClick:     () -> Unit            = {},
    val onSiteClick:           (HomeSiteUi) -> Unit      = {},
    val onSiteLongPress:       (HomeSiteUi) -> Unit      = {},
    val onHideFrequentSite:    (HomeSiteUi) -> Unit      = {},
    val onAddSiteClick:        () -> Unit            = {},
    val onCategorySelected:    (Int) -> Unit         = {},
    val onNewsClick:           (NewsCardUi) -> Unit      = {},
    val onNewsLongPress:       (NewsCardUi) -> Unit      = {},
    val onLoadMoreNews:        () -> Unit            = {},
    val onSuggestionClick:     (String) -> Unit      = {},
    val onHistoryDelete:       (SearchRowUi.History) -> Unit = {},
)
