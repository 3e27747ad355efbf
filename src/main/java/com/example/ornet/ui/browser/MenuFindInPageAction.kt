/*
 * Forwards each invocation to the activity's find-in-page menu handler.
 */
package com.example.ornet.ui.browser

class MenuFindInPageAction(
    private val activity: GeckoBrowserActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.onMenuFindInPage()
    }
}
