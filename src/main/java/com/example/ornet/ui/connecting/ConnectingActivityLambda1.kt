/*
 * Runs one of several no-argument actions on a ConnectingActivity, chosen by the byte classId
 * fixed at construction. Each action reads or changes the activity's uiState, viewModel,
 * torManager or vpnManager, or opens another screen. Id 1 chains into a new instance with id 15,
 * and any id outside 0–15 falls through to connectVpn(null).
 */
package com.example.ornet.ui.connecting

import android.content.Intent
import com.example.ornet.R
import com.example.ornet.common.ext.isVpnActive
import com.example.ornet.common.ext.launchShareWebBrowserChooser
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.startActivity
import com.example.ornet.common.ext.swipeUpTransition
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.autoconnect.AutoConnectActivity
import com.example.ornet.ui.bridges.BridgeConfigurationActivity
import com.example.ornet.ui.connecting.torPanel.TorPanelBottomSheet
import com.example.ornet.ui.more.helpandtroubleshoot.contactus.ContactUsActivity
import org.brarovio.android.util.Prefs

/** Callbacks used by [ConnectingActivity]; the action is selected by [classId]. */
internal class ConnectingActivityLambda1(
    private val activity: ConnectingActivity,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        // Ids 0 and 4 run the same action, and so do ids 11 and 13.
        when (classId.toInt()) {
            0 -> {
                activity.pushTroubleshootLog()
            }

            1 -> {
                // After the 3000 ms delay, the id 15 callback clears resetInProgress and fetches
                // the Tor IP info again.
                activity.runAfterDelay(3000L, ConnectingActivityLambda1(activity, 15))
            }

            2 -> {
                // uiState is replaced by a copy, so only troubleshootCardVisible changes and every
                // other field keeps its value.
                activity.uiState = activity.uiState.copy(
                    troubleshootCardVisible = true,
                )
            }

            3 -> {
                activity.viewModel.getTorIpInfo()
            }

            4 -> {
                activity.pushTroubleshootLog()
            }

            5 -> {
                activity.onBackPressed()
            }

            6 -> {
                launchShareWebBrowserChooser(activity, activity.TOR_INFO_LINK)
            }

            7 -> {
                activity.startActivity(ContactUsActivity::class.java)
                // This call follows startActivity so the Contact Us screen slides in from the
                // bottom while the current one fades out.
                activity.overridePendingTransition(
                    R.anim.slide_from_bottom,
                    R.anim.tab_anim_fade_out,
                )
            }

            8 -> {
                val fragment = TorPanelBottomSheet()
                fragment.show(activity.supportFragmentManager, fragment.tag)
            }

            9 -> {
                // AutoConnectActivity opens only while the smart-connect preference is off;
                // otherwise the tap does nothing.
                if (!Prefs.smartConnectEnabled) {
                    val intent = Intent(activity, AutoConnectActivity::class.java)
                    activity.startActivity(intent)
                }
            }

            10 -> {
                val alreadyOn = activity.uiState.smartConnectChecked
                // Skipped when smart connect is shown as checked; otherwise the bridge screen
                // starts through startForResult, so its result returns to the activity's
                // registered callback.
                if (!alreadyOn) {
                    val setTunnel = Intent(activity, BridgeConfigurationActivity::class.java)
                    activity.startForResult.launch(setTunnel)
                    swipeUpTransition(activity)
                }
            }

            11 -> {
                activity.torManager.startTor()
            }

            12 -> {
                activity.vpnManager.stopV2Ray(activity)
                VpnPreferences.saveVpnConnected(false)
            }

            13 -> {
                activity.torManager.startTor()
            }

            14 -> {
                // connectVpn(null) runs here only when no VPN is active, while the else branch
                // calls it unconditionally.
                if (!activity.isVpnActive()) {
                    activity.connectVpn(null)
                }
            }

            15 -> {
                activity.uiState = activity.uiState.copy(
                    resetInProgress = false,
                )
                activity.viewModel.getTorIpInfo()
            }

            else -> {
                activity.connectVpn(null)
            }
        }
    }
}
