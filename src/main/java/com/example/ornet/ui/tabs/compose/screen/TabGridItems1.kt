/*
 * Maps any tab card to null, so every card shares one value.
 */
package com.example.ornet.ui.tabs.compose.screen

import com.example.ornet.ui.tabs.compose.state.TabCardUi

object TabGridItems1 : (TabCardUi) -> Any? {
    override operator fun invoke(item: TabCardUi): Any? = null
}
