/*
 * Computes one of three pixel offsets for the shell's bars from the same state, chosen by classId.
 * Variants 0 and 1 use collapseFraction to split the combined top height, primaryPx plus
 * secondaryPx, into its shown and collapsed parts. The last variant collapses the bottom bars, but
 * only when the bar sits at the bottom.
 */
package com.example.ornet.ui.browser.compose.screen

import com.example.ornet.ui.browser.compose.state.BrowserShellState
import kotlin.math.roundToInt

/**
 * Смещения полос в пикселях по состоянию оболочки: вариант 0 — видимая часть шапки сверху,
 * вариант 1 — свёрнутая часть шапки сверху, иначе — свёрнутая часть нижних полос.
 */
class BrowserShellLambda18(
    private val state: BrowserShellState,
    private val primaryPx: Int,
    private val secondaryPx: Int,
    private val classId: Byte
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? =
        when (classId) {
            0.toByte() ->
                    {
                        // Full screen gives 0, and a top bar that is hidden or placed at the
                        // bottom leaves only secondaryPx; for example, 56 plus 40 px at a fraction
                        // of 0.5 shows 48.
                        if (state.fullScreen) 0
                        else if (state.topBarVisible && !state.barAtBottom) {
                            ((1f - state.collapseFraction) * (primaryPx + secondaryPx)).roundToInt()
                        } else secondaryPx
                    }
            1.toByte() ->
                    {
                        if (!state.topBarVisible) 0
                        else (state.collapseFraction * (primaryPx + secondaryPx)).roundToInt()
                    }
            else ->
                    {
                        // Any of these cases turns off the bottom collapse, and primaryPx counts
                        // only when both the bottom bar and the navigation are visible.
                        if (
                            !state.barAtBottom ||
                                !state.topBarVisible ||
                                state.fullScreen ||
                                state.homeVisible ||
                                state.searchFocused
                        )
                            0
                        else
                            (secondaryPx +
                                    (if (state.bottomBarVisible && state.navVisible) primaryPx
                                    else 0))
                                .let { full ->
                                    (state.collapseFraction * full.toFloat()).roundToInt()
                                }
                    }
        }
}
