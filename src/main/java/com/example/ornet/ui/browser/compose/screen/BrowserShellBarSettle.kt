/*
 * Maps a (hideChrome, compact) pair to targets for the top bar alpha, the content bottom inset and
 * the bottom bar offset, then applies those targets to the three Animatables.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The first emission snaps the bars into place; later ones animate towards the new targets.
internal suspend fun settleBars(
    scope: CoroutineScope,
    pair: Pair<Boolean, Boolean>,
    reservedBottom: Dp,
    settled: Ref.BooleanRef,
    topBarAlpha: Animatable<Float, *>,
    contentBottom: Animatable<Dp, *>,
    bottomBarOffset: Animatable<Dp, *>
) {
    val hideChrome = pair.component1()
    val compact = pair.component2()
    val clampState = hideChrome
    val topAlphaTarget = if (clampState != false) 0.0f else 1.0f
    val withBottomBar = clampState
    val shouldAnimate = compact
    // Example with reservedBottom 48.dp: (true, false) gives alpha 0, content 0.dp and offset
    // 48.dp, while (false, false) gives alpha 1, content 48.dp and offset 0.dp.
    val contentTarget = if (shouldAnimate || withBottomBar) 0.dp else reservedBottom
    val offsetTarget = if (withBottomBar) reservedBottom else 0.dp
    val applyChanges = settled

    if (!applyChanges.element) {
        settled.element = true
        topBarAlpha.snapTo(topAlphaTarget)
        contentBottom.snapTo(contentTarget)
        bottomBarOffset.snapTo(offsetTarget)
        return
    } else {
        val contentAnimSpec = tween<Dp>(150)

        // Checking targetValue avoids restarting an animation that is already heading to the same
        // target. These animations are launched in scope, so this call does not wait for them.
        if (topBarAlpha.targetValue != topAlphaTarget) {
            scope.launch {
                topBarAlpha.animateTo(topAlphaTarget)
            }
        }
        if (contentBottom.targetValue != contentTarget) {
            scope.launch {
                contentBottom.animateTo(contentTarget, animationSpec = contentAnimSpec)
            }
        }
        // This animation runs inline, so the call suspends until the offset arrives, and it stops
        // midway if a newer emission cancels settleBars.
        if (bottomBarOffset.value != offsetTarget) {
            bottomBarOffset.animateTo(offsetTarget, animationSpec = contentAnimSpec)
        }
        return
    }

}
