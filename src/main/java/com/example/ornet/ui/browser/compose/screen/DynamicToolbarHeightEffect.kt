/*
 * Sends the dynamic toolbar's maximum height in pixels to actions whenever any snapshot state read
 * by getDynamicToolbarMaxHeightPx changes.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.runtime.snapshotFlow
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.dynamicToolbarHeightEffect(
    state: BrowserShellState,
    barHeightPx: Int,
    stripPx: Int,
    reservedBottomPx: Int,
    actions: BrowserShellActions
) {
    // snapshotFlow drops results equal to the previous one, so actions is called only when the
    // height actually changes.
    snapshotFlow {
        getDynamicToolbarMaxHeightPx(
            state = state,
            barHeightPx = barHeightPx,
            stripPx = stripPx,
            reservedBottomPx = reservedBottomPx
        )
    }.collect { actions.onDynamicToolbarMaxHeight(it) }
}

/** 0 in full screen, otherwise the bar, the strip and the reserved bottom together. */
private fun getDynamicToolbarMaxHeightPx(
    state: BrowserShellState,
    barHeightPx: Int,
    stripPx: Int,
    reservedBottomPx: Int,
): Int = if (state.fullScreen) 0 else barHeightPx + stripPx + reservedBottomPx
