/*
 * Zero-argument function object that forwards each call to the activity's onHomeSearchCancel.
 */
package com.example.ornet.ui.browser

class HomeSearchCancel(private val activity: GeckoBrowserActivity) : () -> Unit {
    override fun invoke() {
        activity.onHomeSearchCancel()
    }
}
