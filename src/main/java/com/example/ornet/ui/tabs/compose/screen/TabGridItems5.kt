package com.example.ornet.ui.tabs.compose.screen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.example.ornet.ui.tabs.compose.state.TabCardUi

/**
 * Renders the grid cell at a given index by wrapping that tab's cell in SwipeToClose. Both a swipe
 * and the cell's own close action pass the tab id to onTabClosed, while selection goes to
 * onTabSelected.
 */
class TabGridItems5(
	private val items: List<TabCardUi>,
	private val onTabClosed: (String) -> Unit,
	private val landscape: Boolean,
	private val onTabSelected: (String) -> Unit,
) {
	@Composable
	fun invoke(
		scope: LazyGridItemScope,
		index: Int,
	) {
		val tab = items[index]
		SwipeToClose(
			onClose = { onTabClosed(tab.tabId) },
			content = { TabGridCell(tab, landscape, onTabSelected, onTabClosed)() },
		)
	}
}
