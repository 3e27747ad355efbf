/*
 * Turns values from the connecting screen's observers into UI and connection changes, with classId
 * picking the branch. Values 0 through 19 each pick their own branch, and any other value falls
 * through to the auto-troubleshoot toggle. Each branch casts obj to the type it expects, so a
 * value of the wrong type throws ClassCastException. Most branches either replace activity.uiState
 * with an edited copy or move the view model to another ConnectionMode. Moves to DIRECT are
 * usually paired with updateConnectionSwitchesState(false, false), and often with
 * showNotSecureHead.
 */
package com.example.ornet.ui.connecting

import com.example.ornet.R
import com.example.ornet.common.ext.maybeShowUnavailableLocationDialog
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.showMessageDialog
import com.example.ornet.common.ext.showToast
import com.example.ornet.common.ext.showUnavailableLocationDialogIfFresh
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.common.vpn.VpnConnectionState
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.autoconnect.AutoConnectPrompts
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.connecting.util.ConnectionPreferences
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.util.CrossProcessPrefs
import com.example.ornet.util.UserPrefs
import timber.log.Timber

/** Observer callbacks of [ConnectingActivity]; [classId] selects which callback runs. */
class ConnectingActivityLambda5(
    val activity: ConnectingActivity,
    val classId: Byte,
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (classId.toInt()) {
            0 -> {
                val message = obj as String
                // Only the exact string "ac_success" opens the dialog; any other message is
                // ignored. The dialog gets an empty callback.
                if (message == "ac_success") {
                    AutoConnectPrompts.showSuccessDialog(activity) {}
                }
            }
            1 -> {
                val value = obj as Boolean
                // copy keeps every other uiState field and replaces only
                // connectionSwitchesEnabled; branch 6 makes the same change.
                activity.uiState = activity.uiState.copy(connectionSwitchesEnabled = value)
            }
            2 -> {
                // The cast only checks the type; the Boolean's value is never read, so true and
                // false both run the same bridge-failure path.
                obj as Boolean
                activity.setTorSwitch(false)
                // The mode drops to DIRECT only when both switches are reported off; otherwise the
                // current mode is kept and only the toast appears.
                if (ConnectionSharedData.bothSwitchesAreOff()) {
                    activity.viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                }
                val string = activity.getString(R.string.unable_to_find_bridge)
                activity.showToast(string)
            }
            3 -> {
                val cause = obj as String
                // Nothing happens while the screen is finishing or destroyed, while auto-connect
                // is running, or outside TOR mode.
                if (!activity.isFinishing && !activity.isDestroyed && !AutoConnectRunner.isRunning() && activity.viewModel.connectionModeS == ConnectionMode.TOR) {
                    // The saved preference decides whether troubleshooting starts at once or the
                    // user is asked first.
                    if (UserPrefs.autoTroubleshootEnabled()) {
                        activity.startTroubleshoot()
                    } else {
                        activity.showAutoTroubleshootPrompt()
                    }
                }
            }
            4 -> {
                val state = obj as ConnectionState
                // Both refreshes run for every incoming state, before any branch below.
                activity.refreshTroubleshootIcon()
                activity.setTorBridge()
                // While auto-connect runs in TOR mode, the incoming state is not used; only
                // connectivity picks CONNECTING or NO_INTERNET.
                if (AutoConnectRunner.isRunning() && activity.viewModel.connectionModeS == ConnectionMode.TOR) {
                    activity.setConnectingState(if (activity.isOnline()) ConnectionState.CONNECTING else ConnectionState.NO_INTERNET)
                } else if (!activity.isOnline()) {
                    activity.setConnectingState(ConnectionState.NO_INTERNET)
                } else {
                    val isDirect = activity.viewModel.connectionModeS == ConnectionMode.DIRECT
                    if (!activity.isOnline()) {
                        activity.setConnectingState(ConnectionState.NO_INTERNET)
                    } else if (isDirect) {
                        activity.setConnectingState(ConnectionState.NOT_SECURE)
                    } else if (activity.viewModel.connectionModeS == ConnectionMode.TOR) {
                        // In TOR mode every state except CONNECTED is shown as CONNECTING; for
                        // example, an incoming NO_INTERNET still displays CONNECTING once the
                        // device is online.
                        var connectionState = ConnectionState.CONNECTING
                        if (state == ConnectionState.CONNECTED) {
                            connectionState = ConnectionState.CONNECTED
                        }
                        activity.setConnectingState(connectionState)
                        if (state == ConnectionState.CONNECTED) {
                            // The reference is cleared after dismissal, so a later CONNECTED event
                            // finds null and skips the dismiss.
                            val dialog = activity.slowConnectDialog
                            dialog?.dismiss()
                            activity.slowConnectDialog = null
                            // Only the preference flag is cleared here, and only when the view
                            // model asks for it.
                            if (activity.viewModel.shouldCloseScreenOnConnect()) {
                                ConnectionPreferences.setShouldDestroyConnectionScreenAfterConnect(false)
                            }
                        }
                    }
                }
            }
            5 -> {
                val vpnState = obj as VpnConnectionState
                activity.refreshTroubleshootIcon()
                if (!activity.isOnline()) {
                    activity.setConnectingState(ConnectionState.NO_INTERNET)
                } else {
                    val isDirect = activity.viewModel.connectionModeS == ConnectionMode.DIRECT
                    if (!activity.isOnline()) {
                        activity.setConnectingState(ConnectionState.NO_INTERNET)
                    } else if (isDirect) {
                        activity.setConnectingState(ConnectionState.NOT_SECURE)
                    } else {
                        // The VPN location and the stored vpnConnectionState are updated only in
                        // VPN mode, but the flag check below runs in TOR mode too.
                        if (activity.viewModel.connectionModeS == ConnectionMode.VPN) {
                            activity.setVpnLocation()
                            activity.vpnConnectionState = vpnState
                        }
                        // All three must hold: a CONNECTED state, a missing or false
                        // "NOTIFICATION_VALUE" extra (false is the default when absent), and the
                        // view model's approval.
                        if (vpnState == VpnConnectionState.CONNECTED && !activity.intent.getBooleanExtra("NOTIFICATION_VALUE", false) && activity.viewModel.shouldCloseScreenOnConnect()) {
                            ConnectionPreferences.setShouldDestroyConnectionScreenAfterConnect(false)
                        }
                    }
                }
            }
            6 -> {
                val value = obj as Boolean
                activity.uiState = activity.uiState.copy(connectionSwitchesEnabled = value)
            }
            7 -> {
                val value = obj as Boolean
                activity.uiState = activity.uiState.copy(troubleshootEnabled = value)
            }
            8 -> {
                // true forces DIRECT and shows the invalid-config dialog; false dismisses any
                // dialog already shown and drops the reference.
                if (obj as Boolean) {
                    activity.setTorSwitch(false)
                    activity.viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                    activity.showInvalidConfigDialog()
                } else {
                    val dialog = activity.invalidConfigDialog
                    dialog?.dismiss()
                    activity.invalidConfigDialog = null
                }
            }
            9 -> {
                // Acts only on true while in VPN mode, and goes through handleConnectionMode
                // instead of updateConnectionMode.
                if (obj as Boolean && activity.viewModel.connectionModeS == ConnectionMode.VPN) {
                    VpnPreferences.saveVpnConnected(false)
                    activity.handleConnectionMode(ConnectionMode.DIRECT)
                }
            }
            10 -> {
                if (obj as Boolean) {
                    activity.viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                    // Both switches are turned off to match the DIRECT mode set above.
                    activity.updateConnectionSwitchesState(false, false)
                }
            }
            11 -> {
                // Like branch 10, but it also requires VPN mode and shows the not-secure header
                // first.
                if (obj as Boolean && activity.viewModel.connectionModeS == ConnectionMode.VPN) {
                    activity.showNotSecureHead()
                    activity.viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                    activity.updateConnectionSwitchesState(false, false)
                }
            }
            12 -> {
                val deathString = obj as String
                val companion = Timber.Forest
                companion.tag("ServerSwitchLog").d("panel got serverDown '%s'", deathString)
                // Only these two exact strings open a dialog; any other value is just logged.
                if (deathString == "location exhausted") {
                    val showUnavailableLocationDialog = maybeShowUnavailableLocationDialog(activity)
                    companion.tag("ServerSwitchLog").d("panel exhausted dialog shown=%s", showUnavailableLocationDialog)
                }
                if (deathString == "server notice") {
                    // The returned flag is only logged, not acted on.
                    val showUnavailableLocationDialogIfFresh = showUnavailableLocationDialogIfFresh(activity)
                    companion.tag("ServerSwitchLog").d("panel notice dialog shown=%s", showUnavailableLocationDialogIfFresh)
                }
            }
            13 -> {
                val pair = obj as Pair<*, *>
                val title = pair.component1() as String
                val message = pair.component2() as String
                // The shown mark is recorded before the dialog opens.
                CrossProcessPrefs.markUnavailableShown()
                showMessageDialog(activity, title, message)
            }
            14 -> {
                val progress = obj as Int
                // The thresholds are strict, so the boundary values fall into the lower band. For
                // example, 90 gives establishing_tor, 60 gives finishing_handshake, 55 gives
                // connecting_tor_network and 10 gives rendering_tor_connection. In each case
                // progress is passed as the format argument.
                val string = if (progress > 85) {
                    activity.getString(R.string.establishing_tor, progress)
                } else if (progress > 55) {
                    activity.getString(R.string.finishing_handshake, progress)
                } else if (progress > 10) {
                    activity.getString(R.string.connecting_tor_network, progress)
                } else {
                    activity.getString(R.string.rendering_tor_connection, progress)
                }
                // The status text and the number are stored together, so the label and the
                // progress value stay in step.
                activity.uiState = activity.uiState.copy(connectingStatus = string, progress = progress)
            }
            15 -> {
                // Same result handling as branch 16 with the condition flipped, except that this
                // failure path also calls showUnavailableLocationDialogIfFresh.
                if (obj as Boolean) {
                    activity.vpnManager.startV2Ray(activity)
                    activity.setVpnLocation()
                } else {
                    activity.showNotSecureHead()
                    activity.viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                    activity.updateConnectionSwitchesState(false, false)
                    showUnavailableLocationDialogIfFresh(activity)
                }
            }
            16 -> {
                if (!(obj as Boolean)) {
                    activity.showNotSecureHead()
                    activity.viewModel.updateConnectionMode(ConnectionMode.DIRECT)
                    activity.updateConnectionSwitchesState(false, false)
                } else {
                    activity.vpnManager.startV2Ray(activity)
                    activity.setVpnLocation()
                }
            }
            17 -> {
                val connectionMode = obj as ConnectionMode
                // These three calls run for every mode before the mode-specific steps.
                activity.disableConnectionModeClicks()
                activity.setConnectionPanelAccordingToConnectionMode()
                activity.refreshTroubleshootIcon()
                if (connectionMode == ConnectionMode.DIRECT) {
                    activity.torManager.stopTor()
                    // The follow-up action runs after a delay rather than at once.
                    activity.runAfterDelay { ConnectingActivityLambda1(activity, 12.toByte())() }
                    val isOnline = activity.isOnline()
                    // The state defaults to NO_INTERNET and becomes NOT_SECURE only when online.
                    var newState = ConnectionState.NO_INTERNET
                    if (isOnline) {
                        newState = ConnectionState.NOT_SECURE
                    }
                    activity.setConnectingState(newState)
                } else if (connectionMode == ConnectionMode.TOR) {
                    val vpnPreferences = VpnPreferences
                    // isVpnConnected must be read before saveVpnConnected(false) below overwrites
                    // it. Otherwise the connectivity-change ignore would never be set when leaving
                    // a connected VPN.
                    if (vpnPreferences.isVpnConnected) {
                        ConnectionPreferences.ignoreInternetConnectivityChange(true)
                    }
                    activity.resetConnectionProgress()
                    activity.vpnManager.stopV2Ray(activity)
                    vpnPreferences.saveVpnConnected(false)
                    activity.runAfterDelay { ConnectingActivityLambda1(activity, 13.toByte())() }
                } else if (connectionMode == ConnectionMode.VPN) {
                    // Tor is stopped only if it reports being connected; progress is then reset in
                    // either case.
                    if (activity.torManager.torIsConnected()) {
                        activity.torManager.stopTor()
                    }
                    activity.resetConnectionProgress()
                    activity.runAfterDelay { ConnectingActivityLambda1(activity, 14.toByte())() }
                }
            }
            18 -> {
                val enabled = obj as Boolean
                // The new setting goes to the Tor manager first, then to uiState, and only then do
                // the bridge and icon refresh.
                activity.torManager.setSmartConnectEnabled(enabled)
                activity.uiState = activity.uiState.copy(smartConnectChecked = enabled)
                activity.setTorBridge()
                activity.refreshTroubleshootIcon()
            }
            19 -> {
                val showOnStartup = obj as Boolean
                // The choice is handed to the view model; uiState is not changed here.
                activity.viewModel.setShowPanelOnStartup(showOnStartup)
            }
            else -> {
                // Reached by any classId outside 0–19. The preference is saved first, then
                // mirrored in uiState.
                val enabled = obj as Boolean
                UserPrefs.setAutoTroubleshootEnabled(enabled)
                activity.uiState = activity.uiState.copy(autoTroubleshootChecked = enabled)
            }
        }
    }
}
