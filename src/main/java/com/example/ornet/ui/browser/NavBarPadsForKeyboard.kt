/*
 * Boolean supplier returning the activity's current padsForKeyboard result on each call.
 */
package com.example.ornet.ui.browser

class NavBarPadsForKeyboard(private val activity: GeckoBrowserActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        return activity.padsForKeyboard()
    }
}
