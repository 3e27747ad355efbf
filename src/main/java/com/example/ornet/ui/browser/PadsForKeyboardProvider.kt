/*
 * Supplier delegating to padsForKeyboard, so callers read the current value lazily.
 */
package com.example.ornet.ui.browser

class PadsForKeyboardProvider(private val activity: GeckoBrowserActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        return activity.padsForKeyboard()
    }
}
