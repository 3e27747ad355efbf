/*
 * Animates a favicon's alpha up to fully opaque over 150 milliseconds, suspending until the
 * animation finishes or is cancelled.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun fadeInFavicon(alpha: Animatable<Float, AnimationVector1D>) {
    // Smooth reveal when the favicon appears.
    alpha.animateTo(1f, tween(durationMillis = 150))
}
