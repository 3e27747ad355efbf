package ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * Animates the backdrop dim to [target] when [shown] (240 ms), or back to zero
 * when hidden (200 ms).
 */
internal suspend fun animateDim(dim: Animatable<Float, AnimationVector1D>, shown: Boolean, target: Float) {
    // Suspends until the animation finishes, or until another animateTo on the same dim cancels
    // it.
    dim.animateTo(
        targetValue = if (shown) target else 0f,
        animationSpec = tween(
            durationMillis = if (shown) 240 else 200,
        ),
    )
}
