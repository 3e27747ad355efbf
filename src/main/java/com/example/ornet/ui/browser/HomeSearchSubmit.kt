/*
 * Function object that forwards submitted search text to the activity's onHomeSearchSubmit.
 */
package com.example.ornet.ui.browser

class HomeSearchSubmit(private val activity: GeckoBrowserActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        activity.onHomeSearchSubmit(p1)
    }
}
