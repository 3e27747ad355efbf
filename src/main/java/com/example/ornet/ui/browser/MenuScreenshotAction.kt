/*
 * Forwards each invocation to the activity's screenshot menu handler.
 */
package com.example.ornet.ui.browser

class MenuScreenshotAction(
    private val activity: GeckoBrowserActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.onMenuScreenshot()
    }
}
