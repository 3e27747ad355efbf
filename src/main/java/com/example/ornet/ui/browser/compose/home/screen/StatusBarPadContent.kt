/*
 * Wraps a StatusBarPad call in a class, so the captured state, values and position lambda can be
 * passed around as one composable invocation.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composable

import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState

private class StatusBarPadContent(
    private val state: HomeCollapseState,
    private val modifier: Float,
    private val horizontalPadding: Float,
    private val position: () -> Float,
    private val contentDescription: Int
) {
    /**
     * Callers invoke the instance like a composable function, from a composable context.
     */
    @Composable
    operator fun invoke() {
        StatusBarPad(
            state,
            modifier,
            horizontalPadding,
            position,
        )
    }
}
