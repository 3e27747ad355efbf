package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Rect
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
    }.collect(PageBoundsCollector(state))
}

/**
 * The page's bounds in the shell: the engine view's bounds below the part of the top bar still
 * shown (none when the bar sits at the bottom) and above the animated content bottom.
 */
private fun engineBoundsSnapshot(
    state: BrowserShellState,
    barHeightPx: Int,
    hiddenBarPx: () -> Float,
    density: Density,
    engineBounds: MutableState<Rect?>,
    contentBottom: Animatable<Float, *>,
): Rect {
    val bounds = engineBounds.value ?: return Rect.Zero
    val shownBarPx = if (state.barAtBottom) 0f else (barHeightPx - hiddenBarPx()).coerceAtLeast(0f)
    return Rect(bounds.left, bounds.top + shownBarPx, bounds.right, bounds.bottom - contentBottom.value)
}
