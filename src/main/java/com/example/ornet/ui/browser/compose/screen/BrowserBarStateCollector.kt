/*
 * Watches the pair built by barStateLambda and hands each value to settleBars, which moves the bar
 * animations. collectLatest cancels a settleBars call that is still running when a newer pair
 * arrives.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectBarState(
    scope: CoroutineScope,
    state: BrowserShellState,
    reservedBottom: Dp,
    topBarAlpha: Animatable<Float, *>,
    contentBottom: Animatable<Dp, *>,
    bottomBarOffset: Animatable<Dp, *>
) {
    // Starts false for each collection and is shared across emissions, so only the first pair
    // snaps the bars and later pairs animate.
    val settled = Ref.BooleanRef()
    snapshotFlow(barStateLambda(state, 1))
        .collectLatest { pair ->
            settleBars(
                scope = scope,
                pair = pair,
                reservedBottom = reservedBottom,
                settled = settled,
                topBarAlpha = topBarAlpha,
                contentBottom = contentBottom,
                bottomBarOffset = bottomBarOffset
            )
        }
}
