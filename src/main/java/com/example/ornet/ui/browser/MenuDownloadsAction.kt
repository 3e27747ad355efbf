/*
 * Forwards each invocation to the activity's downloads menu handler.
 */
package com.example.ornet.ui.browser

class MenuDownloadsAction(
    private val activity: GeckoBrowserActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.onMenuDownloads()
    }
}
