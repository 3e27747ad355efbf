/*
 * Function object with no arguments; each call goes straight to the activity's
 * onActionIconClicked.
 */
package com.example.ornet.ui.browser

internal class ActionIconClickHandler(private val receiver: GeckoBrowserActivity) : () -> Unit {
  override fun invoke() {
    receiver.onActionIconClicked()
  }
}
