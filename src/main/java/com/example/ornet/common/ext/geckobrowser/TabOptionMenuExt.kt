package com.example.ornet.common.ext.geckobrowser

import com.example.ornet.ui.browser.GeckoBrowserActivity

fun GeckoBrowserActivity.updateTabOptionMenuUi(show: Boolean) {
    // false hides the menu frame and both menus.
    if (!show) {
        shell.menuFrameVisible = false
        tabMenuVisible = false
        siteMenuVisible = false
        return
    }
    viewModel.getSearchedHistoryCount()
    shell.menuFrameVisible = true
    // The site menu takes precedence: the tab menu shows only while the site menu is hidden.
    tabMenuVisible = !siteMenuVisible
    // Bookmarking and closing a tab are disabled while the home page is visible.
    setAddBookmarkEnabled(!shell.homeVisible)
    setCloseTabEnabled(!shell.homeVisible)
    setupUiForScreenshot()
    setupUiForSiteMode()
}
