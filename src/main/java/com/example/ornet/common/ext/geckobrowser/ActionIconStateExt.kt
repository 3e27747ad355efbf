package com.example.ornet.common.ext.geckobrowser

import com.example.ornet.R
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.browsertab.enums.ActionIconState

/**
 * While the search field has focus, the icon stays hidden whatever the state. Otherwise only
 * Cancel shows the cancel icon, and every other state, None included, shows refresh.
 */
fun GeckoBrowserActivity.setActionIconDrawables(actionIconState: ActionIconState) {
    if (!shell.searchFocused) {
        shell.actionIconVisible = true
        shell.actionIconRes = if (actionIconState == ActionIconState.Cancel) R.drawable.icc_cancel else R.drawable.icc_refresh
    } else {
        shell.actionIconVisible = false
    }
}

fun GeckoBrowserActivity.setActionIconViewState(actionIconState: ActionIconState) {
    // Cancel and Reload both go through setLoadingDrawable. Only None hides the icon here.
    when (actionIconState) {
        ActionIconState.None -> shell.actionIconVisible = false
        ActionIconState.Cancel -> setLoadingDrawable(actionIconState)
        ActionIconState.Reload -> setLoadingDrawable(actionIconState)
    }
}
