/*
 * Settles a swiped card once the drag ends: it either dismisses it or springs it back, animating
 * the shared offset state over 200 ms. Dismissal calls onDismissed before the slide-out starts.
 */
package com.example.ornet.ui.tabs.compose.screen

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import kotlin.math.abs
import kotlin.math.sign

internal class SwipeToCloseAnimation(
    private val escapeVelocity: Float,
    private val onDismissed: () -> Unit,
    private val offsetState: MutableFloatState,
    private val widthState: MutableIntState
) {
    suspend operator fun invoke(velocity: Float) {
        // The card is dismissed at half its width or at escape velocity; with a width of 1000, an
        // offset of -600 dismisses it even with no fling.
        if (abs(offsetState.floatValue) >= widthState.intValue * 0.5f || abs(velocity) >= escapeVelocity) {
            onDismissed()
            // A pure fling from rest leaves the offset at 0, so the sign of the velocity picks
            // which side the card leaves by.
            val direction = if (offsetState.floatValue == 0f) sign(velocity) else sign(
                offsetState.floatValue
            )
            animate(
                initialValue = offsetState.floatValue,
                targetValue = direction * widthState.intValue,
                initialVelocity = 0f,
                animationSpec = tween(200)
            ) { value, _ -> offsetState.floatValue = value; }
        } else {
            animate(
                initialValue = offsetState.floatValue,
                targetValue = 0f,
                initialVelocity = 0f,
                animationSpec = tween(200)
            ) { value, _ -> offsetState.floatValue = value; }
        }
    }
}
