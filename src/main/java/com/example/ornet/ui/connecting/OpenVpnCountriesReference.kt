/*
 * Wraps the activity's VPN countries screen opener as a no-argument function object.
 */
package com.example.ornet.ui.connecting

class OpenVpnCountriesReference(private val activity: ConnectingActivity) : () -> Unit {
    override fun invoke() {
        activity.openVpnCountriesActivity()
    }
}
