/*
 * Function object forwarding each focus flag to the activity's onHomeSearchFocusChanged.
 */
package com.example.ornet.ui.browser

class HomeSearchFocusChanged(private val activity: GeckoBrowserActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.onHomeSearchFocusChanged(p1)
    }
}
