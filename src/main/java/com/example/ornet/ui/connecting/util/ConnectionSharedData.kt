package com.example.ornet.ui.connecting.util

/**
 * The on/off state of the Tor and VPN connection switches, shared in memory by the browser, the
 * connection panel and the auto-connect flow.
 */
object ConnectionSharedData {
    @Volatile
    private var torChecked = false

    @Volatile
    private var vpnChecked = false

    val torConnectSwitchIsChecked: Boolean get() = torChecked
    val vpnConnectSwitchIsChecked: Boolean get() = vpnChecked

    fun setTorConnectSwitchIsChecked(checked: Boolean) {
        torChecked = checked
    }

    fun setVpnConnectSwitchIsChecked(checked: Boolean) {
        vpnChecked = checked
    }

    fun updateTorSwitchState(checked: Boolean) {
        torChecked = checked
    }

    fun updateVpnSwitchState(checked: Boolean) {
        vpnChecked = checked
    }

    fun updateConnectionSwitchesState(torSwitchIsCheckedValue: Boolean, vpnSwitchIsCheckedValue: Boolean) {
        torChecked = torSwitchIsCheckedValue
        vpnChecked = vpnSwitchIsCheckedValue
    }

    fun updateBothSwitchesValuesToFalse() = updateConnectionSwitchesState(false, false)

    fun bothSwitchesAreOff(): Boolean = !torChecked && !vpnChecked
}
