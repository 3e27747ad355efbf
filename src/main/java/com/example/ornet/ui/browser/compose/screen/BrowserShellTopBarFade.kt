/*
 * Animates topBarAlpha to the given value over 150 ms and suspends until done; a newer call
 * cancels one still running.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun topBarFade(topBarAlpha: Animatable<Float, AnimationVector1D>, to: Float) {
    topBarAlpha.animateTo(
        targetValue = to,
        animationSpec = tween(durationMillis = 150),
    )
}
