/*
 * Function object that passes each focus flag, true or false, unchanged to the activity's
 * onAddressFocusChanged.
 */
package com.example.ornet.ui.browser

internal class AddressFocusChangedHandler(private val receiver: GeckoBrowserActivity) : (Boolean) -> Unit {
  override fun invoke(hasFocus: Boolean) {
    receiver.onAddressFocusChanged(hasFocus)
  }
}
