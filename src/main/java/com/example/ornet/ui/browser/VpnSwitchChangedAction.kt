/*
 * Forwards each VPN switch state change to the activity's handler.
 */
package com.example.ornet.ui.browser

class VpnSwitchChangedAction(
    private val activity: GeckoBrowserActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        activity.onVpnSwitchChanged(enabled)
    }
}
