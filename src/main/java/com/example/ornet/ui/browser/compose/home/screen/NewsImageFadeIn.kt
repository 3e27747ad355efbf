package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * Fades the news image in to full opacity.
 */
private suspend fun newsImageFadeIn(alpha: Animatable<Float, AnimationVector1D>) {
    // Runs from alpha's current value to 1 over 150 ms, suspending until done or cancelled.
    alpha.animateTo(targetValue = 1f, animationSpec = tween(durationMillis = 150))
}
