package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density

import com.example.ornet.ui.browser.compose.state.BrowserShellState

/**
 * Suspends until the calling coroutine is cancelled, because a snapshotFlow never completes on its
 * own.
 */
internal suspend fun collectBrowserShellEngineBounds(
    state: BrowserShellState,
    barHeightPx: Int,
    hiddenBarPx: () -> Float,
    density: Density,
    engineBounds: MutableState<Rect?>,
    contentBottom: Animatable<Float, *>,
) {
    // Re-runs whenever snapshot state read inside changes, and equal consecutive results are not
    // emitted again.
    snapshotFlow {
        engineBoundsSnapshot(
            state = state,
            barHeightPx = barHeightPx,
            hiddenBarPx = hiddenBarPx,
            density = density,
            engineBounds = engineBounds,
            contentBottom = contentBottom,
        )
    }.collect(engineBoundsCollector(state))
}
