/*
 * Function object that hands each SearchRowUi.History row it receives to the activity's
 * onSearchHistoryDelete.
 */
package com.example.ornet.ui.browser

import com.example.ornet.ui.browser.compose.home.state.SearchRowUi

class SearchHistoryDelete(private val activity: GeckoBrowserActivity) : (SearchRowUi.History) -> Unit {
    override fun invoke(p1: SearchRowUi.History) {
        activity.onSearchHistoryDelete(p1)
    }
}
