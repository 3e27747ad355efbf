/*
 * Exposes GeckoBrowserActivity.onSearchHistoryDelete as a function value that forwards each
 * History entry it receives.
 */
package com.example.ornet.ui.browser

import com.example.ornet.ui.browser.compose.home.state.SearchRowUi.History

internal class OnSearchHistoryDeleteReference(private val receiver: GeckoBrowserActivity) : (History) -> Unit {
    override fun invoke(entry: History) = receiver.onSearchHistoryDelete(entry)
}
