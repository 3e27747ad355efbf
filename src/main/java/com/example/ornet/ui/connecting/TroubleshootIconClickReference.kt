/*
 * Exposes the activity's troubleshoot icon click handler as a no-argument function object.
 */
package com.example.ornet.ui.connecting

class TroubleshootIconClickReference(private val activity: ConnectingActivity) : () -> Unit {
    override fun invoke() {
        activity.onTroubleshootIconClick()
    }
}
