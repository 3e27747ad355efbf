/*
 * Keeps collapseFraction animating toward whatever target is posted in collapseAnimateTarget, and
 * clears the request once it is reached.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.snapshotFlow

import com.example.ornet.ui.browser.compose.state.BrowserShellState

import kotlinx.coroutines.flow.collectLatest

internal suspend fun BrowserShellState.collapseSync() {
    snapshotFlow { collapseAnimateTarget }
        .collectLatest { target ->
            if (target == null) return@collectLatest
            // A new target cancels this animation partway, which skips the reset below, and the
            // next one restarts from the current fraction.
            animate(
                initialValue = collapseFraction,
                targetValue = target,
                animationSpec = tween(durationMillis = 160),
            ) { value, _ ->
                collapseFraction = value
            }
            // Clearing the target emits null, which the early return ignores.
            collapseAnimateTarget = null
        }
}
