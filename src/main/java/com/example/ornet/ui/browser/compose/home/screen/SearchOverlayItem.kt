/*
 * Draws one search overlay entry at a lazy list index. A suggestion gets a tinted search icon and
 * no close action. A history entry gets an untinted history icon and a close action that hands the
 * row to onHistoryDelete. Both kinds send their text to onRowClick, and a null or any other kind
 * throws NoWhenBranchMatchedException.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.home.state.SearchRowUi

private class SearchOverlayItem(
    private val items: List<SearchRowUi?>,
    private val rows: List<SearchRowUi?>,
    private val onRowClick: (String) -> Unit,
    private val onHistoryDelete: (SearchRowUi) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val row         = items[index]
        // The row comes from items, but the last-index check uses rows; with rows of size 3, only
        // index 2 drops its divider.
        val lastInGroup = index == rows.lastIndex

        if (row == null) {
            throw NoWhenBranchMatchedException()
        }
        if (row is SearchRowUi.Suggestion)
            with((row as SearchRowUi.Suggestion)) {
                // remember is keyed on onRowClick and row, so the click lambda is rebuilt only
                // when one of them changes.
                val svtext = text ; val whenClick = remember(onRowClick, row) { { onRowClick(svtext) } }
                SearchOverlayRow(
                    text                = svtext,
                    iconRes             = R.drawable.icc_search,
                    tinted              = true,
                    showDivider         = !lastInGroup,
                    onClick             = whenClick,
                    onClose             = null,
                )
            }
        else if (row is SearchRowUi.History)
            with((row as SearchRowUi.History)) {
                // whenLongPress is passed as onClose below; both lambdas are remembered per
                // callback and row, like the suggestion click.
                val htext = title ; val whenClick = remember(onRowClick, row) { { onRowClick(htext) } } ; val whenLongPress = remember(onHistoryDelete, row) { { onHistoryDelete(row) } }
                SearchOverlayRow(
                    text                 = htext,
                    iconRes             = R.drawable.icc_history,
                    tinted              = false,
                    showDivider         = !lastInGroup,
                    onClick             = whenClick,
                    onClose             = whenLongPress,
                )
            }
        else
            throw NoWhenBranchMatchedException()
    }
}
