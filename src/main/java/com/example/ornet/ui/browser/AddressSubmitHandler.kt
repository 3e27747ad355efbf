/*
 * Function object that passes the submitted text unchanged to the activity's onAddressSubmit.
 */
package com.example.ornet.ui.browser

internal class AddressSubmitHandler(private val receiver: GeckoBrowserActivity) : (String) -> Unit {
  override fun invoke(text: String) {
    receiver.onAddressSubmit(text)
  }
}
