/*
 * Animates the given alpha to fully opaque, 1f, over 150 ms with no delay, and suspends until it
 * finishes.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween

private suspend fun fadeInAlpha(alpha: Animatable<Float, *>) {
    alpha.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 150, delayMillis = 0),
    )
}
