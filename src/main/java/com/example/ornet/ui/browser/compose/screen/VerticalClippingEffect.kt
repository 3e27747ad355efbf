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
import kotlin.math.roundToInt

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

/**
 * Never positive: 0 in full screen, minus the keyboard lift while it is positive, else minus the
 * top bar's collapsed extent and the bottom bar's offset (or the reserved bottom while hidden).
 */
private fun getClippingValuesPx(
    bottomStackShiftPx: Int,
    state: BrowserShellState,
    barHeightPx: Int,
    stripPx: Int,
    density: Density,
    reservedBottomPx: Int,
    bottomBarOffsetDp: Dp,
): Int {
    if (state.fullScreen) return 0
    if (bottomStackShiftPx > 0) return -bottomStackShiftPx
    val upExtent = if (state.topBarVisible) {
        (barHeightPx + stripPx).toFloat() * state.collapseFraction
    } else {
        barHeightPx.toFloat()
    }
    val bottomExtent = if (state.bottomBarVisible && state.navVisible) {
        with(density) { bottomBarOffsetDp.toPx() }
    } else {
        reservedBottomPx.toFloat()
    }
    return -(upExtent + bottomExtent).roundToInt()
}
