/*
 * Boolean supplier that returns activity.padsForKeyboard() each time it is invoked.
 */
package com.example.ornet.ui.browser

class PadsForKeyboardFallback(private val activity: GeckoBrowserActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        return activity.padsForKeyboard()
    }
}
