package ui.components

import android.view.Window
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.snapshotFlow

/** Streams the dim animation's current value onto the window's dim amount. */
internal suspend fun collectDimAmount(window: Window, dim: Animatable<Float, AnimationVector1D>) {
    // Never completes on its own; the caller's coroutine must be cancelled to stop it. It emits
    // only changed values.
    snapshotFlow { dim.value }.collect { window.setDimAmount(it) }
}
