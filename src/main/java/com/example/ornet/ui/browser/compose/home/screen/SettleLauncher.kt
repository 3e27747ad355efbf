/*
 * Builds the settle spring and runs it inside the collapse state's withAnimation block.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.ui.unit.Velocity

import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState

// Запускает анимацию доводки внутри withAnimation состояния сворачивания.
internal class SettleLauncher(
    private val fraction: Float,
    private val target: Float,
    private val collapseRangePx: Float,
    private val available: Velocity,
    private val collapse: HomeCollapseState
) {
    suspend fun run() {
        val anim = SettleAnimation(
            fraction = fraction,
            target = target,
            collapseRangePx = collapseRangePx,
            available = available,
            collapse = collapse
        )
        // This runs inside settleJob, so cancelling that job also stops the spring.
        collapse.withAnimation { anim() }
    }
}
