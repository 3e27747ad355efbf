/*
 * Animates the shared collapse fraction towards each non-null animateTarget over 450 ms, then
 * clears that target once the run finishes or is cancelled.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.snapshotFlow

import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

private suspend fun CoroutineScope.syncCollapseFraction(
    collapse: HomeCollapseState
) {
    // collectLatest cancels a running animation when a new target arrives. The newest target
    // therefore wins, and its run starts from the current fraction.
    snapshotFlow { collapse.animateTarget }
        .collectLatest { target ->
            if (target == null) return@collectLatest
            try {
                collapse.withAnimation {
                    animate(
                        initialValue = collapse.fraction,
                        targetValue = target,
                        animationSpec = tween(450),
                    ) { value, _ ->
                        collapse.fraction = value
                    }
                }
            } finally {
                // The target is cleared only if no newer one has replaced it, so a cancelled run
                // does not erase the request that followed it.
                if (collapse.animateTarget == target) {
                    collapse.animateTarget = null
                }
            }
        }
}
