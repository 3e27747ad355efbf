/*
 * Zero-argument function object that calls the activity's onKeyboardHiding when invoked.
 */
package com.example.ornet.ui.browser

class KeyboardHidingAction(private val activity: GeckoBrowserActivity) : () -> Unit {
    override fun invoke() {
        activity.onKeyboardHiding()
    }
}
