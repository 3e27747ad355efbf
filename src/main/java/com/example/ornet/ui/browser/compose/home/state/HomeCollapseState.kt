package com.example.ornet.ui.browser.compose.home.state

import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Velocity
import com.example.ornet.ui.browser.compose.home.screen.SettleLauncher

@Stable
class HomeCollapseState {
    private val fractionState = mutableFloatStateOf(0f)

    private val animationMutex = MutatorMutex()

    var enabled by mutableStateOf(true)
    var landscapeLocked by mutableStateOf(false)

    var animateTarget by mutableStateOf<Float?>(null)

    /**
     * 0 is expanded and 1 is collapsed. While landscapeLocked, reads return 1, but the stored
     * value is kept and returns when unlocked.
     */
    var fraction: Float
        get() = if (landscapeLocked) 1f else fractionState.floatValue
        set(value) {
            fractionState.floatValue = value.coerceIn(0f, 1f)
        }

    /**
     * The 0.99 threshold lets a fraction such as 0.995 count as collapsed.
     */
    val collapsed: Boolean get() = fraction > 0.99f
    val dragEnabled: Boolean get() = enabled && !landscapeLocked

    /**
     * MutatorMutex cancels a running block when a new one starts, so only one animation drives
     * fraction at a time.
     */
    suspend fun withAnimation(block: suspend () -> Unit) {
        animationMutex.mutate(block = block)
    }

    fun expand(animated: Boolean = true) {
        if (animated) {
            animateTarget = 0f
        } else {
            // Clearing the target stops a pending animation from overriding the immediate jump.
            animateTarget = null
            fraction = 0f
        }
    }

    fun collapse(animated: Boolean = true) {
        if (animated) {
            animateTarget = 1f
        } else {
            animateTarget = null
            fraction = 1f
        }
    }

    /** Moves the fraction at once; a running settle is cancelled. */
    suspend fun snapTo(value: Float) {
        withAnimation { fraction = value }
    }

    /**
     * Springs to collapsed or expanded: the way a fling of [velocity] px/s points (upward, negative,
     * collapses), else to the nearer end. [rangePx] is the collapse distance the velocity is
     * measured against.
     */
    suspend fun settle(velocity: Float, rangePx: Float = 1f) {
        val target = when {
            velocity < 0f -> 1f
            velocity > 0f -> 0f
            else -> if (fraction > 0.5f) 1f else 0f
        }
        SettleLauncher(fraction, target, rangePx, Velocity(0f, velocity), this).run()
    }
}
