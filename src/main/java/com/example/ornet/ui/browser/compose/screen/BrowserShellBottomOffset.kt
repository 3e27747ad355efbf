/*
 * Computes a bottom-anchored element's vertical pixel offset, re-reading state on each call: it
 * picks an anchor, then subtracts the IME lift.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

import com.example.ornet.ui.browser.compose.state.BrowserShellState

/**
 * Acts as a Density-to-IntOffset lambda; imeVisible is fixed when constructed, while the lambdas
 * and state are read on every invoke.
 */
internal class BrowserShellBottomOffset(
    private val imeVisible: Boolean,
    private val imeAnchorPx: () -> Int,
    private val state: BrowserShellState,
    private val bottomBarHeightPx: () -> Int,
    private val animatedBottomInset: Animatable<Dp, AnimationVector1D>,
    private val keepHomeAboveIme: Boolean,
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        // Example: a 56px bar plus a 24dp inset at density 1 gives an anchor of 80; an IME lift of
        // 30 yields y = 50.
        val anchor = if (imeVisible) {
            imeAnchorPx()
        } else if (state.bottomBarVisible) {
            bottomBarHeightPx() + density.run { animatedBottomInset.value.roundToPx() }
        } else {
            0
        }
        // The IME lift is skipped only while home is shown and the flag is set.
        val lift = if (state.homeVisible && keepHomeAboveIme) 0 else state.imeLiftPx
        return IntOffset(0, anchor - lift)
    }
}
