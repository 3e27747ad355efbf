/*
 * Turns a per-card key function into an index-based one by looking up items[index], so an index
 * outside the list throws.
 */
package com.example.ornet.ui.tabs.compose.screen

import com.example.ornet.ui.tabs.compose.state.TabCardUi

class TabGridItems2(
    private val key: (TabCardUi) -> Any,
    private val items: List<TabCardUi>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
