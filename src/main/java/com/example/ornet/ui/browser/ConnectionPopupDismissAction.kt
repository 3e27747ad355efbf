/*
 * Forwards each invocation to the activity so it dismisses the connection popup.
 */
package com.example.ornet.ui.browser

class ConnectionPopupDismissAction(
    private val activity: GeckoBrowserActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.dismissConnectionPopup()
    }
}
