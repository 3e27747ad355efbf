/*
 * Publishes the largest height the toolbars can hide to actions.onDynamicToolbarMaxHeight,
 * recomputing it whenever state.fullScreen changes.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.runtime.snapshotFlow
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.compose.state.BrowserShellState

internal suspend fun collectDynamicToolbarHeight(
    state: BrowserShellState,
    barHeightPx: Int,
    stripPx: Int,
    reservedBottomPx: Int,
    actions: BrowserShellActions
) {
    snapshotFlow {
        val newFullScreen = state.fullScreen

        // In full screen nothing can be hidden. Otherwise the bar, strip and reserved bottom
        // heights are summed, for example 56 + 4 + 48 = 108 px.
        val newHide = if (newFullScreen) 0 else {
            val i = (barHeightPx + stripPx) + reservedBottomPx
            i
        }
        newHide

    }.collect { hideHeight ->
        actions.onDynamicToolbarMaxHeight(hideHeight)
    }
}
