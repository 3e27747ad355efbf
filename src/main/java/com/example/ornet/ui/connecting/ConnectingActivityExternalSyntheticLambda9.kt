/*
 * Handles activity results for the connecting activity, with classId choosing between a Tor
 * country result (0) and a VPN server result (any other value). The Tor branch refreshes the
 * country name on RESULT_OK and passes any stored exit nodes to torManager. The VPN branch
 * switches the UI and the saved mode to VPN, stops V2Ray, and then calls connectVpn with either a
 * server or null.
 */
package com.example.ornet.ui.connecting

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.example.ornet.common.vpn.model.response.slv4.OrnetServer
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.util.UserPrefs

import org.brarovio.android.util.Prefs

class ConnectingActivityExternalSyntheticLambda9(
    private val activity: ConnectingActivity,
    private val classId: Byte
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(p1: ActivityResult) {
        when (this.classId.toInt()) {
            0 -> {
                if (p1.resultCode == Activity.RESULT_OK) {
                    activity.setCountryName()
                    // When getExitNodes returns null, no country is selected, but setCountryName
                    // has already run.
                    Prefs.getExitNodes()?.let {
                        activity.torManager.selectCountry(
                            it,
                            ConnectingActivityLambda1(activity, 3)
                        )
                    }
                }
            }
            else -> {
                val vpnManager = activity.vpnManager
                when (p1.resultCode) {
                    Activity.RESULT_OK -> {
                        // When either best-server flag is set, the result's intent extra is never
                        // read, and an OrnetServer built from empty strings goes to connectVpn
                        // instead.
                        val selectedServer = if (
                            VpnPreferences.isBestServerSelected || VpnPreferences.isBestP2pServerSelected
                        ) {
                            OrnetServer("", "", "", "")
                        } else {
                            // The as? cast yields null when data is missing, the extra is absent
                            // or it has another type. In that case the let block is skipped and
                            // the result does nothing.
                            p1.data?.getSerializableExtra("extra_ornet_server") as? OrnetServer
                        }
                        selectedServer?.let { server ->
                            activity.setTorSwitch(false)
                            activity.setVpnSwitch(true)
                            activity.disableConnectionModeClicks()
                            UserPrefs.saveConnectionMode(ConnectionMode.VPN)
                            activity.setConnectionPanelAccordingToConnectionMode()
                            vpnManager.stopV2Ray(activity)
                            activity.connectVpn(server)
                        }
                    }

                    // This result code runs the same steps with a null server. Any other code,
                    // including RESULT_CANCELED, is ignored.
                    2001 -> {
                        activity.setTorSwitch(false)
                        activity.setVpnSwitch(true)
                        activity.disableConnectionModeClicks()
                        UserPrefs.saveConnectionMode(ConnectionMode.VPN)
                        activity.setConnectionPanelAccordingToConnectionMode()
                        vpnManager.stopV2Ray(activity)
                        activity.connectVpn(null)
                    }
                }
            }
        }
    }
}
