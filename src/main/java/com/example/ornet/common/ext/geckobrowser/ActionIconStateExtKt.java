/*
 * Updates the browser shell's action icon from an ActionIconState. setActionIconViewState hides
 * the icon for None and passes Cancel and Reload unchanged to the activity's setLoadingDrawable.
 * setActionIconDrawables picks the cancel or refresh drawable, but only while the search field is
 * not focused.
 */
package com.example.ornet.common.ext.geckobrowser;

import coil.util._Utils$$ExternalSyntheticBUOutline0;

import com.example.ornet.R$drawable;
import com.example.ornet.ui.browser.GeckoBrowserActivity;
import com.example.ornet.ui.browsertab.enums.ActionIconState;

public abstract class ActionIconStateExtKt {
    /**
     * While search is focused, the icon is hidden whatever the state is. Otherwise Cancel shows
     * the cancel drawable, and every other state, None included, shows the refresh drawable.
     */
    public static final void setActionIconDrawables(GeckoBrowserActivity geckoBrowserActivity, ActionIconState actionIconState) {
        geckoBrowserActivity.getClass();
        actionIconState.getClass();
        if (!geckoBrowserActivity.getShell().getSearchFocused()) {
            geckoBrowserActivity.getShell().setActionIconVisible(true);
            geckoBrowserActivity.getShell().setActionIconRes(actionIconState == ActionIconState.Cancel ? R$drawable.icc_cancel : R$drawable.icc_refresh);
        } else {
            geckoBrowserActivity.getShell().setActionIconVisible(false);
        }
    }

    public static final void setActionIconViewState(GeckoBrowserActivity geckoBrowserActivity, ActionIconState actionIconState) {
        geckoBrowserActivity.getClass();
        actionIconState.getClass();
        // Cancel and Reload follow the same path; the state itself is passed on, so the activity
        // receives which of the two it is.
        switch (actionIconState) {
            case None:
                geckoBrowserActivity.getShell().setActionIconVisible(false);
                return;
            case Cancel:
                geckoBrowserActivity.setLoadingDrawable(actionIconState);
                return;
            case Reload:
                geckoBrowserActivity.setLoadingDrawable(actionIconState);
                return;
            default:
                _Utils$$ExternalSyntheticBUOutline0.m();
                return;
        }
    }
}
