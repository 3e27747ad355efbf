/*
 * Passes each Int it is called with to GeckoView's vertical clipping setter.
 */
package com.example.ornet.ui.browser

import org.mozilla.geckoview.GeckoView

private class VerticalClippingFunction(private val receiver: GeckoView) : (
    Int
) -> Unit by receiver::setVerticalClipping
