package com.example.ornet.ui.browser.compose.home.screen

import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState

/** Kind 0: progress over the last fifth of the collapse, clamped to 0..1; otherwise the pending animation target. */
private class HomeCollapseFunction(
    private val state: HomeCollapseState,
    private val kind: Int
) : () -> Float? {
    override fun invoke(): Float? = when (kind) {
        // A fraction of 0.9 gives (0.9 - 0.8) / 0.2 = 0.5, and anything at or below 0.8 gives 0.
        0 -> ((state.fraction - 0.8f) / 0.19999999f).coerceIn(0f, 1f)
        else -> state.animateTarget
    }
}
