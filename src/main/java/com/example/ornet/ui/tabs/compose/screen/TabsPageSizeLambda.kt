package com.example.ornet.ui.tabs.compose.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

// kind 0 stores the width (at least 1), any other kind stores the height.
internal class TabsPageSizeLambda(
    private val sizeState: MutableIntState,
    private val kind: Byte
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        when (kind.toInt()) {
            // Width is floored at 1, so a zero-size measure still stores a nonzero width; height
            // may be 0.
            0 -> sizeState.intValue = size.width.coerceAtLeast(1)
            else -> sizeState.intValue = size.height
        }
    }
}
