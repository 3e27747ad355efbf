package com.example.ornet.ui.browser.compose.state

/**
 * Состояние отображения контекстного меню вкладки.
 */
data class TabOptionMenuUiState(
    val addBookmarkEnabled: Boolean = false,
    val shareEnabled: Boolean = false,
    val finderEnabled: Boolean = false,
    val siteModeEnabled: Boolean = false,
    val closeTabEnabled: Boolean = false,
    val screenshotEnabled: Boolean = false,
    val showDesktopSite: Boolean = true,
    // Whether a page (not the home page) is shown, so refreshing it applies.
    val refresh: Boolean = false,
)
