/*
 * Recomputes the vertical clipping values in pixels and passes each new result to actions. This
 * happens whenever the shell state, the bottom stack shift or the animated bottom bar offset
 * changes.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.verticalClippingEffect(
    bottomStackShiftPx: () -> Int,
    state: BrowserShellState,
    barHeightPx: Int,
    stripPx: Int,
    density: Density,
    reservedBottomPx: Int,
    bottomBarOffset: Animatable<Dp, AnimationVector1D>,
    actions: BrowserShellActions
) {
    // Animatable.value and the shift lambda are read inside the snapshot block. Because of this,
    // the clipping is recomputed on every frame of the bottom bar animation, and equal results are
    // skipped.
    snapshotFlow {
        getClippingValuesPx(
            bottomStackShiftPx = bottomStackShiftPx(),
            state = state,
            barHeightPx = barHeightPx,
            stripPx = stripPx,
            density = density,
            reservedBottomPx = reservedBottomPx,
            bottomBarOffsetDp = bottomBarOffset.value
        )
    }.collect {
        actions.onVerticalClipping(it)
    }
}
