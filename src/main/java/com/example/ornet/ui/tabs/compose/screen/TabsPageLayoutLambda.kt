/*
 * Two hooks over a pair of states, chosen by kind: a graphics layer that shifts and fades a row by
 * an offset, and a layout callback that records a row's window y position and height.
 */
package com.example.ornet.ui.tabs.compose.screen

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import kotlin.math.abs

// kind 0 applies the swipe offset and fade to a graphics layer, any other kind records position and height.
internal class TabsPageLayoutLambda(
    private val positionState: MutableFloatState,
    private val heightState: MutableIntState,
    private val kind: Byte
) : (Any?) -> Unit {
    override fun invoke(rawGraphicsLayerScope: Any?) {
        when (kind.toInt()) {
            0 -> (rawGraphicsLayerScope as GraphicsLayerScope).run {
                translationX = positionState.floatValue
                // The fade is linear: a height of 400 and an offset of -100 give alpha 0.75,
                // reaching 0 after a full height of travel.
                alpha = (1f - abs(positionState.floatValue) / heightState.intValue).coerceIn(0f, 1f)
            }
            else -> (rawGraphicsLayerScope as LayoutCoordinates).run {
                positionState.floatValue = positionInWindow().y
                heightState.intValue = size.height
            }
        }
    }
}
