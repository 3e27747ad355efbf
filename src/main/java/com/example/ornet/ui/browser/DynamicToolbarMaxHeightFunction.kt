/*
 * Passes each Int it is called with to GeckoView's dynamic toolbar max height setter.
 */
package com.example.ornet.ui.browser

import org.mozilla.geckoview.GeckoView

private class DynamicToolbarMaxHeightFunction(private val receiver: GeckoView) : (
    Int
) -> Unit by receiver::setDynamicToolbarMaxHeight
