/*
 * Sizes a child inside a square bound that moves between two sizes as the collapse fraction
 * changes. It is written as a layout measure lambda.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.lerp

import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState

import kotlin.math.roundToInt

private class HomeCollapseMeasure(
    private val startSize: Float,
    private val endSize: Float,
    private val state: HomeCollapseState
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, incoming: Constraints): MeasureResult {
        // Fraction 0 gives startSize and fraction 1 gives endSize. For example, 48 to 32 at 0.5
        // rounds to 40.
        val height = lerp(startSize, endSize, state.fraction).roundToInt()
        // Only the maxima change here; the incoming minimums are kept as they are.
        val constraints = incoming.copy(
            maxWidth = height, maxHeight = height
        )
        val placeable = measurable.measure(constraints)
        // The layout takes the child's own measured size and places the child at the origin.
        return scope.layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
    }
}
