/*
 * Function object that passes each height value straight to setDynamicToolbarMaxHeight on the
 * GeckoView it holds.
 */
package com.example.ornet.ui.browser

import org.mozilla.geckoview.GeckoView

internal class DynamicToolbarMaxHeightSetter(private val receiver: GeckoView) : (Int) -> Unit {
  override fun invoke(height: Int) {
    receiver.setDynamicToolbarMaxHeight(height)
  }
}
