/*
 * Function object forwarding each changed search string to the activity's onHomeSearchTextChanged.
 */
package com.example.ornet.ui.browser

class HomeSearchTextChanged(private val activity: GeckoBrowserActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        activity.onHomeSearchTextChanged(p1)
    }
}
