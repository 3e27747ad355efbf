/*
 * Forwards the Tor connect-on-launch toggle's new Boolean value to the activity's handler.
 */
package com.example.ornet.ui.connecting

class TorConnectOnLaunchChangedReference(private val activity: ConnectingActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.onTorConnectOnLaunchChanged(p1)
    }
}
