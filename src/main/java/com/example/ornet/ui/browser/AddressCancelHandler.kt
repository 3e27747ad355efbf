/*
 * Function object with no arguments; each call goes straight to the activity's onAddressCancel.
 */
package com.example.ornet.ui.browser

internal class AddressCancelHandler(private val receiver: GeckoBrowserActivity) : () -> Unit {
  override fun invoke() {
    receiver.onAddressCancel()
  }
}
