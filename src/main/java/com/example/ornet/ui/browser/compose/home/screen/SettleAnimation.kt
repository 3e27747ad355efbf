/*
 * Springs the collapse fraction from its value when the fling ended to the chosen target. Each
 * frame writes the value into the collapse state.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.Velocity

import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState

// Пружинная анимация доли сворачивания от текущего значения к цели.
internal class SettleAnimation(
    private val fraction: Float,
    private val target: Float,
    private val collapseRangePx: Float,
    private val available: Velocity,
    private val collapse: HomeCollapseState
) {
    suspend operator fun invoke() {
        // Velocity goes from px/s to fraction per second and is negated, because upward motion
        // raises the fraction: -1000 px/s over 200 px gives +5.
        animate(
            initialValue = fraction,
            targetValue = target,
            initialVelocity = -available.y / collapseRangePx,
            animationSpec = spring(stiffness = Spring.StiffnessLow),
            block = SettleLambda(collapse)
        )
    }
}

/** Each animation frame moves the collapse fraction to the animated value. */
private class SettleLambda(private val collapse: HomeCollapseState) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        collapse.fraction = value
    }
}
