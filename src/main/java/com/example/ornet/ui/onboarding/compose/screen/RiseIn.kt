/*
 * Runs an entrance step in sequence, so the calling coroutine resumes only after both the wait and
 * the 520 ms ease finish.
 */
package com.example.ornet.ui.onboarding.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import com.example.ornet.ui.compose.theme.OrNetUi

import kotlinx.coroutines.delay

/** Entrance animation: waits [delayMs], then eases [arrived] to 1. */
private suspend fun riseIn(delayMs: Int, arrived: Animatable<Float, AnimationVector1D>) {
  // A zero or negative delayMs skips the wait, and cancelling here leaves arrived unchanged.
  delay(delayMs.toLong())
  arrived.animateTo(1f, tween(520, easing = OrNetUi.emphasizedDecelerate))
}
