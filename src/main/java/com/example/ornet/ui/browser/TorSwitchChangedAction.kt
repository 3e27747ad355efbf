/*
 * Forwards each Tor switch state change to the activity's handler.
 */
package com.example.ornet.ui.browser

class TorSwitchChangedAction(
    private val activity: GeckoBrowserActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        activity.onTorSwitchChanged(enabled)
    }
}
