package com.example.ornet.ui.connecting.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * Animates a step row's entry value up to fully shown.
 */
private suspend fun animateStepEntry(entry: Animatable<Float, *>) {
    // Suspends for 280 ms while the value rises to 1f, slowing near the end.
    entry.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 280, easing = LinearOutSlowInEasing),
    )
}
