/*
 * Exposes the activity's reset click handler as a no-argument function object.
 */
package com.example.ornet.ui.connecting

class ResetClickReference(private val activity: ConnectingActivity) : () -> Unit {
    override fun invoke() {
        activity.onResetClick()
    }
}
