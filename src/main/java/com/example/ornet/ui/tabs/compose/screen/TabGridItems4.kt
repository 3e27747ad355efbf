package com.example.ornet.ui.tabs.compose.screen

import com.example.ornet.ui.tabs.compose.state.TabCardUi

/**
 * Turns a per-card content-type function into an index-based one via items[index]; the result may
 * be null.
 */
class TabGridItems4(
    private val contentType: (TabCardUi) -> Any?,
    private val items: List<TabCardUi>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
