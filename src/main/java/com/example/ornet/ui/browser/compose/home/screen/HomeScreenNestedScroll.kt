/*
 * Ties vertical scrolling to a collapse fraction from 0 to 1; fraction times collapseRangePx is
 * the collapsed distance in pixels. Upward scroll collapses before the child scrolls, and downward
 * scroll the child leaves over expands. A fling that stops between the bounds launches a spring
 * settle in settleScope. Any new drag cancels that settle first. While dragEnabled is false, every
 * handler consumes nothing.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class HomeScreenNestedScroll(
    private val collapse: HomeCollapseState,
    private val collapseRangePx: Float,
    private val settleScope: CoroutineScope
) : NestedScrollConnection {

    /**
     * Kept so interruptAnimations can cancel a running settle.
     */
    var settleJob: Job? = null

    fun interruptAnimations() {
        settleJob?.cancel()
        if (collapse.animateTarget != null) collapse.animateTarget = null
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (!collapse.dragEnabled) return Offset.Zero
        if (available.y >= 0f) return Offset.Zero
        interruptAnimations()
        val prevPx = collapse.fraction * collapseRangePx
        // Example: range 200, fraction 0.25, available.y -200 gives 250, clamped to 200, so the
        // fraction becomes 1.
        val nextPx = (prevPx - available.y).coerceIn(0f, collapseRangePx)
        collapse.fraction = nextPx / collapseRangePx
        // Here -150 is consumed, and the remaining -50 passes on to the child.
        val consumed = (prevPx - nextPx)
        return Offset(0f, consumed)
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (!collapse.dragEnabled) return Offset.Zero
        // Only positive leftover counts, meaning the child could not scroll further down.
        if (available.y <= 0f) return Offset.Zero
        interruptAnimations()
        val prevPx = collapse.fraction * collapseRangePx
        val nextPx = (prevPx - available.y).coerceIn(0f, collapseRangePx)
        collapse.fraction = nextPx / collapseRangePx
        val cons = prevPx - nextPx
        return Offset(0f, cons)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return super.onPreFling(available)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        if (!collapse.dragEnabled) return Velocity.Zero
        val cur = collapse.fraction
        // Уже на границе — скорость не поглощаем и ничего не доводим.
        if (cur <= 0f || cur >= 1f) return Velocity.Zero
        // Above 500 px/s the direction decides; slower flings snap to the nearer end, so 0.4 at
        // -300 settles to 0.
        val target = when {
            available.y < -500f -> 1f
            available.y > 500f -> 0f
            cur >= 0.5f -> 1f
            else -> 0f
        }
        settleJob = settleScope.launch { SettleLauncher(cur, target, collapseRangePx, available, collapse).run() }
        return Velocity.Zero
    }
}
