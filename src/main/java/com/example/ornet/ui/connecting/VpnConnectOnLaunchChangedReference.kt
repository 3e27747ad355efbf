/*
 * Forwards the VPN connect-on-launch toggle's new Boolean value to the activity's handler.
 */
package com.example.ornet.ui.connecting

class VpnConnectOnLaunchChangedReference(private val activity: ConnectingActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.onVpnConnectOnLaunchChanged(p1)
    }
}
