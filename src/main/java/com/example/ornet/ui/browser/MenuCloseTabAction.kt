/*
 * Forwards each invocation to the activity's close-tab menu handler.
 */
package com.example.ornet.ui.browser

class MenuCloseTabAction(
    private val activity: GeckoBrowserActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.onMenuCloseTab()
    }
}
