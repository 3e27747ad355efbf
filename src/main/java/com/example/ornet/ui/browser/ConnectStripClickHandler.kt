/*
 * Function object with no arguments; each call goes straight to the activity's
 * onConnectStripClicked.
 */
package com.example.ornet.ui.browser

internal class ConnectStripClickHandler(private val receiver: GeckoBrowserActivity) : () -> Unit {
  override fun invoke() {
    receiver.onConnectStripClicked()
  }
}
