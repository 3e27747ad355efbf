package com.example.ornet.ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val DIALOG_MAX_WIDTH = 560.dp

/** AlertDialog 窗口在屏幕两侧留出的边距，用于控制可占用空间。 */
private val DIALOG_WINDOW_INSET = 16.dp

/**
 * 统一弹窗的目标宽度：取给定宽度的 95% 并减去两侧水平边距，
 * 再限制在 0 到可用最大宽度与 560dp 中的较小值之间，避免弹窗过宽。
 */
private fun Modifier.alertDialogWidth(width: Dp): Modifier = this.layout { m, c ->
    val target = (width.toPx() * 0.95f - DIALOG_WINDOW_INSET.toPx() * 2f)
        .toInt()
        .coerceIn(0, minOf(c.maxWidth, DIALOG_MAX_WIDTH.roundToPx()))
    // Setting min and max to the same target forces the child to exactly that width; a 400dp width
    // gives 400×0.95−32 = 348dp.
    val p = m.measure(c.copy(minWidth = target, maxWidth = target))
    layout(p.width, p.height) { p.place(0, 0) }
}
