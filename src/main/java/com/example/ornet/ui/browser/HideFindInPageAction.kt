/*
 * Forwards each invocation to the activity so it hides and resets find-in-page.
 */
package com.example.ornet.ui.browser

class HideFindInPageAction(
    private val activity: GeckoBrowserActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.hideAndResetFindInPage()
    }
}
