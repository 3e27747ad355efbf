package com.example.ornet.ui.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.offset

/**
 * A layout block for Modifier.layout that measures the child [start] + [end] wider and places it
 * [start] to the left, so it bleeds past its parent's horizontal padding; the parent still sees the
 * unwidened width.
 */
fun borderlessLayout(start: Dp, end: Dp): MeasureScope.(Measurable, Constraints) -> MeasureResult = { measurable, constraints ->
    val startPx = start.roundToPx()
    val extra = startPx + end.roundToPx()
    val placeable = measurable.measure(constraints.offset(horizontal = extra))
    layout((placeable.width - extra).coerceAtLeast(0), placeable.height) {
        placeable.place(-startPx, 0)
    }
}
