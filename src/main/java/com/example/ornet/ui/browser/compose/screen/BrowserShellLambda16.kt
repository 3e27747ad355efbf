/*
 * Measures and places the site menu within the incoming constraints, using the anchor rectangle
 * from the shell state. The container offset held in offsetState is subtracted so the anchor's
 * coordinates become local ones. The width is fixed to widthDp, capped by the available width, and
 * x follows the anchor's left edge, clamped so the menu stays inside. The menu is placed above the
 * anchor only when an anchor exists and showAbove is set; otherwise it sits below the anchor, or
 * at the top-left when there is no anchor.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import kotlin.math.roundToInt

/** Размещает меню сайта под якорем (или над ним), с поправкой на смещение контейнера. */
class BrowserShellLambda16(
    private val state: BrowserShellState,
    private val widthDp: Dp,
    private val showAbove: Boolean,
    private val offsetState: MutableState<Offset>,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult =
        with(scope) {
            val margin = SITE_MENU_GAP
            val anchor = state.siteMenuAnchor()
            val width = widthDp.roundToPx().coerceAtMost(constraints.maxWidth)
            val maxX = constraints.maxWidth - width
            // For example, an anchor left of 300 with a container x of 40 gives 260, which is
            // clamped to maxX 200 when the menu is 200 wide within 400.
            val x = ((anchor?.left ?: 0f) - offsetState.value.x)
                .roundToInt().coerceIn(0, maxX)
            if (anchor != null && showAbove) {
                // Constrain max-height to the space above the anchor and pin the menu's bottom there.
                val maxH = (anchor.top - offsetState.value.y - margin.toPx())
                    .roundToInt().coerceIn(0, constraints.maxHeight)
                val placeable = measurable.measure(
                    Constraints(minWidth = width, maxWidth = width, maxHeight = maxH)
                )
                return layout(constraints.maxWidth, constraints.maxHeight) {
                    // The menu's bottom edge lands at maxH, which is one gap above the anchor's
                    // top.
                    placeable.place(x, maxH - placeable.height)
                }
            }
            val baseY = (anchor?.bottom ?: 0f) - offsetState.value.y
            val y = (baseY + margin.toPx()).roundToInt().coerceIn(0, constraints.maxHeight)
            // Constrain the measured height to the space left below the anchor.
            val maxH = constraints.maxHeight - y
            val placeable = measurable.measure(
                Constraints(minWidth = width, maxWidth = width, maxHeight = maxH)
            )
            layout(constraints.maxWidth, constraints.maxHeight) {
                placeable.place(x, y)
            }
        }
}
