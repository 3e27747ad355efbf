package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.ui.util.lerp

/** Kind 0 interpolates towards half of the end value, any other kind towards the end value itself. */
private class HomeLerpFunction(
    private val startValue: Float,
    private val endValue: Float,
    private val fraction: () -> Float,
    private val kind: Int,
) : () -> Float {
    override fun invoke(): Float = when (kind) {
        // With start 0, end 100 and fraction 0.5, kind 0 gives 25 and any other kind gives 50.
        0 -> lerp(startValue, endValue / 2f, fraction())
        else -> lerp(startValue, endValue, fraction())
    }
}
