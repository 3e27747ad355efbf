/*
 * Function object that passes each text string unchanged to the activity's onAddressTextChanged.
 */
package com.example.ornet.ui.browser

internal class AddressTextChangedHandler(private val receiver: GeckoBrowserActivity) : (String) -> Unit {
  override fun invoke(text: String) {
    receiver.onAddressTextChanged(text)
  }
}
