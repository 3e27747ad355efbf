/*
 * Turns the browser shell's layout state into one vertical clipping value in pixels and passes it
 * to actions.onVerticalClipping. The snapshotFlow block tracks every snapshot value it reads,
 * including the animated bottom bar offset, so any change recomputes the value, and only changed
 * values are emitted.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import kotlin.math.roundToInt

internal suspend fun collectBottomStackOffset(
    bottomStackShiftPx: () -> Int,
    state: BrowserShellState,
    barHeightPx: Int,
    stripPx: Int,
    density: Density,
    reservedBottomPx: Int,
    bottomBarOffset: Animatable<Dp, *>,
    actions: BrowserShellActions
) {
    snapshotFlow {
        val keyboardLift = bottomStackShiftPx()

        // The result is zero or negative: full screen gives 0, and a positive keyboard lift takes
        // priority; otherwise the top and bottom extents are summed. For example, 56 bar plus 4
        // strip at collapseFraction 0.5 gives 30, and with a 96 px bottom extent the result is
        // -126.
        val newHeight = if (state.fullScreen) 0 else if (keyboardLift > 0) {
            -keyboardLift
        } else {
            val upExtent = if (state.topBarVisible) {
                (barHeightPx + stripPx).toFloat() * state.collapseFraction
            } else {
                barHeightPx.toFloat()
            }
            val bottomExtent = if (state.bottomBarVisible && state.navVisible) {
                with(density) { bottomBarOffset.value.toPx() }
            } else {
                reservedBottomPx.toFloat()
            }
            val totalExtent = upExtent + bottomExtent
            -totalExtent.roundToInt()
        }

        newHeight
    }.collect { verticalClipping ->
        actions.onVerticalClipping(verticalClipping)
    }
}
