/*
 * Wraps the activity's Tor countries screen opener as a no-argument function object.
 */
package com.example.ornet.ui.connecting

class OpenTorCountriesReference(private val activity: ConnectingActivity) : () -> Unit {
    override fun invoke() {
        activity.openTorCountriesActivity()
    }
}
