/*
 * Shows or hides the browser's tab options menu. Closing it hides the menu frame and both the tab
 * and site menus. Opening it shows the frame and shows the tab menu only when the site menu is not
 * visible, so the two are not shown together.
 */
package com.example.ornet.common.ext.geckobrowser;

import com.example.ornet.ui.browser.GeckoBrowserActivity;

public abstract class TabOptionMenuExtKt {
    public static final void updateTabOptionMenuUi(GeckoBrowserActivity geckoBrowserActivity, boolean z) {
        geckoBrowserActivity.getClass();
        if (!z) {
            geckoBrowserActivity.getShell().setMenuFrameVisible(false);
            geckoBrowserActivity.setTabMenuVisible(false);
            geckoBrowserActivity.setSiteMenuVisible(false);
            return;
        }
        geckoBrowserActivity.getViewModel().getSearchedHistoryCount_2();
        geckoBrowserActivity.getShell().setMenuFrameVisible(true);
        geckoBrowserActivity.setTabMenuVisible(!geckoBrowserActivity.getSiteMenuVisible());
        // Adding a bookmark and closing the tab are both disabled while the home view is visible.
        geckoBrowserActivity.setAddBookmarkEnabled(!geckoBrowserActivity.getShell().getHomeVisible());
        geckoBrowserActivity.setCloseTabEnabled(!geckoBrowserActivity.getShell().getHomeVisible());
        geckoBrowserActivity.setupUiForScreenshot();
        geckoBrowserActivity.setupUiForSiteMode();
    }
}
