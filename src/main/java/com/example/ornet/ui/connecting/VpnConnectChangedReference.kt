/*
 * Forwards the VPN connect toggle's new Boolean value to the activity's handler.
 */
package com.example.ornet.ui.connecting

class VpnConnectChangedReference(private val activity: ConnectingActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.onVpnConnectChanged(p1)
    }
}
