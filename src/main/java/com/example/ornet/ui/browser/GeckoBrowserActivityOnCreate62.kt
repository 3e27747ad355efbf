/*
 * Collects the colour, landing-progress and private-page triple and paints the activity's fake
 * navigation bar from it. A base colour is blended toward the background by landing progress, then
 * darkened with a translucent overlay on private pages.
 */
package com.example.ornet.ui.browser

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.example.ornet.R
import com.example.ornet.util.AppUtil
import kotlinx.coroutines.flow.FlowCollector

internal class GeckoBrowserActivityOnCreate62(private val activity: GeckoBrowserActivity) : FlowCollector<Triple<Int, Float, Boolean>> {
    override suspend fun emit(value: Triple<Int, Float, Boolean>) {
        val (navBarColorRes, landingProgress, privatePage) = value
        val baseColor = ContextCompat.getColor(activity, navBarColorRes)
        val backgroundColor = ContextCompat.getColor(activity, R.color.backgroundColor)
        // At progress 0.25 the result lies a quarter of the way from the base colour to
        // backgroundColor; at 1 or more it is backgroundColor itself.
        val startNavigationBarColor = when {
            landingProgress >= 1f -> backgroundColor
            landingProgress > 0f -> ColorUtils.blendARGB(baseColor, backgroundColor, landingProgress)
            else -> baseColor
        }
        // compositeColors lays semiTransparent over the blended colour.
        val targetNavigationBarColor = if (privatePage) {
            ColorUtils.compositeColors(
                ContextCompat.getColor(activity, R.color.semiTransparent),
                startNavigationBarColor
            )
        } else {
            startNavigationBarColor
        }
        // Only at rest, with progress 0 or below or 1 or above, is the full bar reapplied and
        // navBarHeight updated from its insets; mid-transition frames just retint it.
        if (!(landingProgress > 0f && landingProgress < 1f)) {
            AppUtil.applyFakeNavigationBar(activity, targetNavigationBarColor, activity::padsForKeyboard) { insets ->
                activity.navBarHeight = insets
            }
        } else {
            AppUtil.tintFakeNavigationBar(activity, targetNavigationBarColor)
        }
    }
}
