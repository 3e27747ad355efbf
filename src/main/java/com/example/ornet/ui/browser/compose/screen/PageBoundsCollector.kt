/*
 * Flow collector that stores each collected page rectangle on the shell state, so the latest
 * bounds stay readable there.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.ui.geometry.Rect
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import kotlinx.coroutines.flow.FlowCollector

class PageBoundsCollector(
    private val rootState: BrowserShellState
) : FlowCollector<Rect> {
    /**
     * Each emission overwrites the previous bounds. No filtering or merging is done.
     */
    override suspend fun emit(value: Rect) {
        rootState.pageBounds = value
    }
}
