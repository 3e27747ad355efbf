package com.example.ornet.ui.connecting

import android.content.Intent
import com.example.ornet.R
import com.example.ornet.common.singbox.api.SingBoxServiceManager
import com.example.ornet.common.torconnection.deliverToOrbot
import com.example.ornet.common.torconnection.startServerList
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.util.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowVpnService

/** VP1 from the connection panel: its VPN switch stops a connected Tor, picks a server from the backend and keeps VPN mode for the connect. */
@RunWith(RobolectricTestRunner::class)
class PanelVpnSwitchTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun panel() = Robolectric.buildActivity(ConnectingActivity::class.java, Intent(app, ConnectingActivity::class.java)).setup()

    @Test // VP1 from the panel, and the mode switches direct -> Tor -> VPN (Tor stopped)
    fun theVpnSwitchTakesOverFromTorWithAServerFromTheBackend() {
        val backend = startServerList(app)
        try {
            panel().use { controller ->
                idle()
                val activity = controller.get()
                UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
                setOnline(true)
                // VPN consent given earlier: prepare has nothing to ask.
                ShadowVpnService.setPrepareResult(null)
                // Connecting shows a spinner: frames only as the clock moves.
                ShadowChoreographer.setPaused(true)
                // Tor first: the VPN switch then takes over from a connected Tor.
                tap(activity, tag = "tor_connect_switch")
                val tor = deliverToOrbot(app, "org.brarovio.android.intent.action.START", null)
                waitUntil("Tor connected", { activity.torManager.connectionState.value }) { activity.torManager.torIsConnected() }
                waitUntil("the switches unlocked", { activity.uiState }) { activity.uiState.connectionSwitchesEnabled }
                tap(activity, tag = "vpn_connect_switch")
                // On its way the head says it is connecting.
                waitUntil("the connecting head") { app.getString(R.string.connecting) in texts(activity) }
                deliverToOrbot(app, "org.brarovio.android.intent.action.STOP", tor)
                waitUntil("Tor stopped", { activity.torManager.torStatus }) { activity.torManager.torStatus == "OFF" }
                waitUntil("the picked server", { activity.uiState }) { SingBoxServiceManager.previousSelectServerV4 != null }
                idle()
                assertEquals(ConnectionMode.VPN, UserPrefs.getConnectionMode())
                assertTrue(activity.uiState.vpnConnectChecked)
                assertFalse(activity.uiState.torConnectChecked)
            }
        } finally {
            backend.stop()
        }
    }
}
