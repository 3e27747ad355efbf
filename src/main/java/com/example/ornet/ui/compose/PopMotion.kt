package com.example.ornet.ui.compose

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider

import com.example.ornet.ui.compose.theme.OrNetUi

const val POP_OUT_MS = 180

/**
 * Entrance: fade in while scaling up from 0.86 around [pivot].
 */
fun popEnter(pivot: TransformOrigin = TransformOrigin.Center): EnterTransition =
    scaleIn(
        animationSpec = tween(280, easing = OrNetUi.emphasizedDecelerate),
        initialScale = 0.86f,
        transformOrigin = pivot,
    ) + fadeIn(tween(180, easing = LinearOutSlowInEasing))

/** Leaving motion stays snappier than entering: quick fade, tiny shrink. */
fun popExit(pivot: TransformOrigin = TransformOrigin.Center): ExitTransition =
    scaleOut(
        animationSpec = tween(POP_OUT_MS, easing = OrNetUi.emphasizedAccelerate),
        targetScale = 0.92f,
        transformOrigin = pivot,
    ) + fadeOut(tween(POP_OUT_MS, easing = FastOutLinearInEasing))

/**
 * Transition state that starts hidden and follows [visible]. Use [isShowing]
 * to keep content composed while it is still animating out.
 */
@Composable
fun rememberPopState(visible: Boolean): MutableTransitionState<Boolean> {
    // Starts hidden, so a switch that is visible on first composition still animates in.
    val state = remember { MutableTransitionState(false) }
    // Runs after composition, so the first frame is drawn hidden before the target flips.
    LaunchedEffect(visible) { state.targetState = visible }
    return state
}

/**
 * True while entering (target true) and while exiting (current still true until the exit ends).
 */
val MutableTransitionState<Boolean>.isShowing: Boolean
    get() = currentState || targetState

/**
 * Animates the dim behind the enclosing dialog window: it fades in while
 * [state] targets visible and back out when it targets hidden. Does nothing
 * when not hosted in a dialog window.
 */
@Composable
fun AnimatedDialogWindow(state: MutableTransitionState<Boolean>) {
    val view = LocalView.current
    val window = (view.parent as? DialogWindowProvider)?.window ?: return
    val visible = state.targetState
    // Stronger dim in dark theme.
    val targetDim = if (isSystemInDarkTheme()) 0.5f else 0.28f
    // Starts at 0 to match the window dim reset below.
    val dimmed = remember { Animatable(0f) }
    // Also reruns on a theme change, so an open dialog eases to the new dim from its current
    // value.
    LaunchedEffect(visible, targetDim) {
        // Slower in than out.
        dimmed.animateTo(
            if (visible) targetDim else 0f,
            tween(if (visible) 240 else 200),
        )
    }
    // Runs once per window.
    DisposableEffect(window) {
        // Start undimmed so the backdrop fades in with the animation.
        window.setDimAmount(0f)
        onDispose { }
    }
    LaunchedEffect(window) {
        // Copies every animation frame into the window until the window changes or this leaves
        // composition.
        snapshotFlow { dimmed.value }.collect { window.setDimAmount(it) }
    }
}
