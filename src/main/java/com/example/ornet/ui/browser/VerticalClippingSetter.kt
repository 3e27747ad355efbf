package com.example.ornet.ui.browser

import org.mozilla.geckoview.GeckoView

/**
 * Passes a clipping amount straight to GeckoView's vertical clipping.
 */
internal class VerticalClippingSetter(private val receiver: GeckoView) : (Int) -> Unit {
  override fun invoke(clipping: Int) {
    receiver.setVerticalClipping(clipping)
  }
}
