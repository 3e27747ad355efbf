/*
 * Scrolls the tab grid to the selected tab once each time showing changes, using scrolledForState
 * to remember which showing value was already handled.
 */
package com.example.ornet.ui.tabs.compose.screen

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import com.example.ornet.ui.tabs.compose.state.TabCardUi

internal class TabGridScrollSync(
    private val showing: Int,
    private val tabs: List<TabCardUi>,
    private val gridState: LazyGridState,
    private val scrolledForState: MutableIntState
) {
    suspend operator fun invoke() {
        if (scrolledForState.intValue == showing) {
            return
        }

        if (tabs.isEmpty()) {
            return
        }

        // The value is marked before the lookup, so a list with no selected tab is not retried for
        // this showing value, while an empty list returns earlier and is retried.
        scrolledForState.intValue = showing

        val selectedIndex = tabs.indexOfFirst { it.selected }
        if (selectedIndex < 0) {
            return
        }

        gridState.scrollToItem(selectedIndex, scrollOffset = 0)
    }
}
