/*
 * Draws a horizontal loading bar whose filled part tracks a progress fraction, with a looping
 * gradient sweep inside it. The target fraction is clamped to 0..1 and animated, either by a 300
 * ms tween or by an instant snap when not animated. The animated value sets both the fill's
 * measured width and whether the fill is composed at all. An infinite transition, created only
 * while the fill is visible, supplies a 0..1 phase that the draw step turns into a horizontal
 * gradient offset.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.state.PageProgressUiState
import kotlin.math.roundToInt

/**
 * A page-loading bar. The filled portion grows to [state]'s progress; a
 * gradient sweeps inside the fill while it is visible.
 */
@Composable
fun PageLoadProgress(state: PageProgressUiState, modifier: Modifier = Modifier) {
    // The fill animates towards the progress; the sweep loop runs within it.
    val fill by animateFloatAsState(
        targetValue = state.fraction.coerceIn(0f, 1f),
        animationSpec = if (state.animated) tween(durationMillis = 300) else snap(),
        label = "pageProgress"
    )

    // Derived so that recomposition happens only when the fill crosses zero, not on every
    // animation frame; at 0 the fill and its sweep loop leave the composition.
    val visible by remember { derivedStateOf { fill > 0f } }

    Box(modifier = modifier.fillMaxWidth()) {
        if (visible) {
            val transition = rememberInfiniteTransition(label = "sweep")
            val sweep by transition.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(tween(durationMillis = 420, easing = LinearEasing)),
                label = "sweepShift"
            )
            val start = colorResource(id = R.color.start)
            val end = colorResource(id = R.color.end)
            // The fill width is the live progress fraction of the available width.
            Box(
                modifier = Modifier
                    .layout { measurable, constraints ->
                        val fullWidth = constraints.maxWidth
                        // Rounded share of the parent's max width, e.g. 400 px at fill 0.25 gives
                        // 100 px; fill is read here during layout, so progress frames re-run
                        // measurement rather than composition.
                        val w = (fullWidth * fill).roundToInt()
                        // Min and max are both set to w so the child is measured at exactly that
                        // width.
                        val placeable = measurable.measure(
                            constraints.copy(minWidth = w, maxWidth = w)
                        )
                        layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
                    }
                    .fillMaxHeight()
                    .testTag("page_progress_fill")
                    .drawWithCache {
                        // Tile the gradient so the highlight slides repeatedly
                        // left-to-right across the fill.
                        val gradient = Brush.linearGradient(
                            colors = listOf(start, end, start),
                            start = Offset.Zero,
                            end = Offset(size.width, 0f),
                            tileMode = TileMode.Repeated
                        )
                        onDrawBehind {
                            // The 0..1 phase becomes a pixel offset, e.g. 0.5 across a 200 px fill
                            // gives 100 px.
                            val shift = sweep * size.width
                            translate(left = shift) {
                                // Drawing at -shift inside the translated canvas keeps the rect
                                // over the fill, while the brush, tied to the translated origin,
                                // moves right by shift; the repeated tiling covers the gap on the
                                // left.
                                drawRect(gradient, topLeft = Offset(-shift, 0f), size = size)
                            }
                        }
                    }
            )
        }
    }
}
