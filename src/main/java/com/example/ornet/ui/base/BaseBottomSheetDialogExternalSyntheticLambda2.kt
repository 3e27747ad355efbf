/*
 * Fades a popup card and its shadows together, using an alpha animated on the enclosing
 * `AnimatedVisibility` transition.
 */
package com.example.ornet.ui.base

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import com.example.ornet.ui.browser.compose.screen.CardShadows

/** Popup card that fades in and out with the enclosing visibility transition. */
@Composable
internal fun AnimatedVisibilityScope.ConnectionPopupCard(content: @Composable () -> Unit) {
    // The target is 1 only in `Visible`, and 0 in the pre-enter and post-exit states, so the card
    // fades in on enter and out on exit.
    val cardAlpha by transition.animateFloat(label = "popup card alpha") { state ->
        if (state == EnterExitState.Visible) 1f else 0f
    }

    Box {
        // The alpha is passed as a lambda rather than as a value.
        CardShadows { cardAlpha }
        // The lambda form of `graphicsLayer` reads alpha at draw time, so the animation does not
        // recompose `content`.
        Box(modifier = Modifier.graphicsLayer { alpha = cardAlpha }) {
            content()
        }
    }
}
