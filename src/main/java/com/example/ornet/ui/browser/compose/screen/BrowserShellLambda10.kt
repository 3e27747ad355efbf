/*
 * Picks one of two no-argument actions by classId: 0 stores heightPx as the strip height, and any
 * other value returns the collapsed part of the top bar in pixels.
 */
package com.example.ornet.ui.browser.compose.screen

import com.example.ornet.ui.browser.compose.state.BrowserShellState
import kotlin.math.roundToInt

/** Вариант 0 запоминает высоту полосы; иначе возвращает свёрнутую часть шапки в пикселях. */
class BrowserShellLambda10(
    private val state: BrowserShellState,
    private val heightPx: Int,
    private val classId: Byte
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? =
        when (classId) {
            0.toByte() -> {
            state.stripHeightPx = heightPx.toFloat()
            Unit
        }
            else -> {
            // For example, a fraction of 0.25 of 200 px rounds to 50, while a hidden top bar gives
            // 0.
            if (state.topBarVisible) (state.collapseFraction * heightPx).roundToInt() else 0
        }
        }
}
