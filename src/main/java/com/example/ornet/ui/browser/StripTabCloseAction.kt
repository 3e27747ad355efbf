/*
 * Forwards the id of the tab to close from the strip to the activity.
 */
package com.example.ornet.ui.browser

class StripTabCloseAction(
    private val activity: GeckoBrowserActivity,
) : Function1<String, Unit> {
    override fun invoke(tabId: String) {
        activity.onStripTabClose(tabId)
    }
}
