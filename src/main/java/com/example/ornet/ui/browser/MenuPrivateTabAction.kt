/*
 * Forwards each invocation to the activity's private-tab menu handler.
 */
package com.example.ornet.ui.browser

class MenuPrivateTabAction(
    private val activity: GeckoBrowserActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.onMenuPrivateTab()
    }
}
