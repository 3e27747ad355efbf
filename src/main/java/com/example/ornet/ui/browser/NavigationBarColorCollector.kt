/*
 * Turns each emitted triple of bar color resource, transition fraction and scrim flag into a fake
 * navigation bar color. The transition blends the bar color toward the background color, and the
 * scrim composites the semi-transparent color on top. Values strictly between 0 and 1 only tint
 * the bar, while endpoint values fully apply it.
 */
package com.example.ornet.ui.browser

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.example.ornet.R
import com.example.ornet.util.AppUtil

import kotlinx.coroutines.flow.FlowCollector

class NavigationBarColorCollector(private val activity: GeckoBrowserActivity) : FlowCollector<Triple<Int, Float, Boolean>> {
    override suspend fun emit(value: Triple<Int, Float, Boolean>) {
        val (barColorRes, transition, scrimVisible) = value
        val barColor = ContextCompat.getColor(activity, barColorRes)
        val backgroundColor = ContextCompat.getColor(activity, R.color.backgroundColor)

        // Example: 0.5 gives an even blend of both colors, 1 or more gives pure background, and 0
        // or less gives the bar color.
        val resolvedBase = if (transition >= 1f) backgroundColor else if (transition > 0f) ColorUtils.blendARGB(barColor, backgroundColor, transition) else barColor

        val finalColor = if (scrimVisible) {
            val scrimColor = ContextCompat.getColor(activity, R.color.semiTransparent)
            ColorUtils.compositeColors(scrimColor, resolvedBase)
        } else {
            resolvedBase
        }

        if (transition > 0f && transition < 1f) {
            AppUtil.tintFakeNavigationBar(activity, finalColor)
        } else {
            // A full apply passes padsForKeyboard as a lazy check and stores the reported height
            // in navBarHeight.
            AppUtil.applyFakeNavigationBar(activity, finalColor, activity::padsForKeyboard) { activity.navBarHeight = it }
        }
    }
}
