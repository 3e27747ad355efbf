/*
 * Forwards each invocation to the activity's tab strip new-tab handler.
 */
package com.example.ornet.ui.browser

class StripNewTabAction(
    private val activity: GeckoBrowserActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.onStripNewTab()
    }
}
