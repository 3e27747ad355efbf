/*
 * Forwards each invocation to the activity's new-tab menu handler.
 */
package com.example.ornet.ui.browser

class MenuNewTabAction(
    private val activity: GeckoBrowserActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.onMenuNewTab()
    }
}
