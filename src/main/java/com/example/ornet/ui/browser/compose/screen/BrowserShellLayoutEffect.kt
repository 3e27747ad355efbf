/*
 * Keeps the top bar alpha, the content's bottom inset and the bottom bar offset in step with two
 * snapshot values: whether the pager is on page 1 and whether capture mode is on. Each change of
 * that pair recomputes all three targets. The first pair snaps them into place, and later pairs
 * animate only the values that differ.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

suspend fun CoroutineScope.browserShellLayoutEffect(
    state: BrowserShellState,
    reservedBottom: Dp,
    topBarAlpha: Animatable<Float, AnimationVector1D>,
    contentBottom: Animatable<Dp, AnimationVector1D>,
    bottomBarOffset: Animatable<Dp, AnimationVector1D>
) {
    var hasAppliedInitialState = false
    snapshotFlow {
        (state.pagerRecordState.page == 1) to state.isInCaptureMode
    }.collectLatest { (isOnOnlineRecentsPage, isInCaptureMode) ->
        val targetAlpha = if (isOnOnlineRecentsPage) 0f else 1f
        // Example: in capture mode on page 0, the content bottom is 0.dp and the bar offset stays
        // 0.dp. On page 1, the bar is pushed down by reservedBottom.
        val targetContentBottom = if (isInCaptureMode || isOnOnlineRecentsPage) 0.dp else reservedBottom
        val targetBottomBarOffset = if (isOnOnlineRecentsPage) reservedBottom else 0.dp
        // The first emission snaps into place; later ones animate.
        if (hasAppliedInitialState) {
            val animationSpec = tween<Dp>(durationMillis = 150)
            // The alpha animation uses the Animatable default spec rather than the 150 ms tween.
            // It is launched in the receiver scope, so collectLatest does not cancel it.
            if (topBarAlpha.targetValue != targetAlpha) launch { topBarAlpha.animateTo(targetAlpha) }
            if (contentBottom.targetValue != targetContentBottom) launch { contentBottom.animateTo(targetContentBottom, animationSpec) }
            // This animation runs inline, so collectLatest cancels it when a new pair arrives.
            if (bottomBarOffset.value != targetBottomBarOffset) bottomBarOffset.animateTo(targetBottomBarOffset, animationSpec)
        } else {
            hasAppliedInitialState = true
            topBarAlpha.snapTo(targetAlpha)
            contentBottom.snapTo(targetContentBottom)
            bottomBarOffset.snapTo(targetBottomBarOffset)
        }
    }
}
