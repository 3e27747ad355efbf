/*
 * Animates contentBottom to inset, treated as dp rather than pixels, using the caller's tween, and
 * suspends until it finishes or is cancelled.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal suspend fun contentInset(
    contentBottom: Animatable<Dp, AnimationVector1D>,
    inset: Float,
    spec: TweenSpec<Dp>,
) {
    contentBottom.animateTo(inset.dp, spec)
}
