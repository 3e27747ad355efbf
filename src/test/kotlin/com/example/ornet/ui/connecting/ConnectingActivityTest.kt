package com.example.ornet.ui.connecting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.ornet.R
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.application.OrNetApplication
import com.example.ornet.common.orbot.service.OrbotService
import com.example.ornet.common.torconnection.awaitOffMain
import com.example.ornet.common.torconnection.composeNodes
import com.example.ornet.common.torconnection.startBackend
import com.example.ornet.ui.bookmarks.ListsTestKit
import com.example.ornet.ui.bridges.BridgeConfigurationActivity
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.torCountries.TorCountriesActivity
import com.example.ornet.ui.connecting.util.ConnectionPreferences
import com.example.ornet.ui.connecting.util.ConnectionSharedData
import com.example.ornet.ui.connecting.vpn.VpnCountriesActivity
import com.example.ornet.util.UserPrefs
import org.brarovio.android.util.Prefs
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The connection panel (TR1) opens by its intent and its location rows open the country screens and take
 * their result; its options (TR12) are stored as tapped; its Tor switch changes the mode only online.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun panel() = Robolectric.buildActivity(ConnectingActivity::class.java, Intent(app, ConnectingActivity::class.java)).setup()

    @Test
    fun thePanelOpensAndItsLocationRowsOpenTheCountryScreensAndTakeTheirResult() {
        panel().use { controller ->
            idle()
            val activity = controller.get()
            tap(activity, tag = "tor_connect_switch", click = false)
            tap(activity, tag = "vpn_connect_switch", click = false)
            assertTrue(app.getString(R.string.any_country) in texts(activity))

            tap(activity, tag = "tor_location_row")
            val torPick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(TorCountriesActivity::class.java.name, torPick.intent.component?.className)
            // The country screen stores the chosen name; the panel shows it on RESULT_OK.
            ConnectionPreferences.saveCurrentCountry("Germany")
            shadowOf(activity).receiveResult(torPick.intent, Activity.RESULT_OK, Intent())
            idle()
            assertEquals("Germany", activity.uiState.torLocation)
            assertTrue("Germany" in texts(activity))

            tap(activity, tag = "vpn_location_row")
            assertEquals(VpnCountriesActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
        }
    }

    @Test
    fun panelOptionsAreStoredAndOnlyOneModeConnectsOnLaunch() {
        panel().use { controller ->
            idle()
            val activity = controller.get()
            tap(activity, tag = "vpn_connect_on_launch_switch")
            assertTrue(UserPrefs.vpnConnectOnLaunch())
            // Tor on launch takes over: only one mode connects at start, and back again.
            tap(activity, tag = "tor_connect_on_launch_switch")
            assertTrue(UserPrefs.torConnectOnLaunch())
            assertFalse(UserPrefs.vpnConnectOnLaunch())
            assertTrue(activity.uiState.torConnectOnLaunchChecked)
            assertFalse(activity.uiState.vpnConnectOnLaunchChecked)
            tap(activity, tag = "vpn_connect_on_launch_switch")
            assertTrue(UserPrefs.vpnConnectOnLaunch())
            assertFalse(UserPrefs.torConnectOnLaunch())
            assertFalse(activity.uiState.torConnectOnLaunchChecked)

            val before = UserPrefs.showPanelOnStart()
            tap(activity, tag = "show_panel_on_startup_switch")
            assertEquals(!before, UserPrefs.showPanelOnStart())
            assertEquals(!before, activity.uiState.showPanelOnStartupChecked)

            val troubleshoot = UserPrefs.autoTroubleshootEnabled()
            tap(activity, tag = "auto_troubleshoot_switch")
            assertEquals(!troubleshoot, UserPrefs.autoTroubleshootEnabled())
            assertEquals(!troubleshoot, activity.uiState.autoTroubleshootChecked)
        }
    }

    @Test
    fun theTorSwitchIsRefusedOfflineAndSetsTorModeOnline() {
        panel().use { controller ->
            idle()
            val activity = controller.get()
            UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
            // Offline the tap is refused with a toast and the mode stays direct.
            setOnline(false)
            tap(activity, tag = "tor_connect_switch")
            assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast())
            assertEquals(ConnectionMode.DIRECT, UserPrefs.getConnectionMode())
            assertFalse(activity.uiState.torConnectChecked)

            setOnline(true)
            tap(activity, tag = "tor_connect_switch")
            assertEquals(ConnectionMode.TOR, UserPrefs.getConnectionMode())
            assertTrue(activity.uiState.torConnectChecked)
            assertFalse(activity.uiState.vpnConnectChecked)
            // The switches are locked while the mode changes.
            assertFalse(activity.uiState.connectionSwitchesEnabled)
        }
    }

    /** BG1 and TR6: the bridges row opens the bridge settings until the Smart Connect switch, stored, takes the row over. */
    @Test
    fun theBridgesRowOpensTheBridgeSettingsUntilSmartConnectIsOn() {
        Prefs.setTransport(Transport.OBFS4)
        UserPrefs.setBridgesEnabled(true)
        // An earlier test's end may have dropped the frame that Compose's dispatcher waits for.
        ListsTestKit.kickCompose()
        panel().use { controller ->
            idle()
            val activity = controller.get()
            tap(activity, tag = "tor_bridges_row")
            assertEquals(BridgeConfigurationActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)

            tap(activity, tag = "tor_smart_connect_switch")
            assertTrue(Prefs.getSmartConnectEnabled())
            assertEquals(app.getString(R.string.smart_connect), activity.uiState.torBridge)
            // The bridges are left to Smart Connect, and no troubleshooting is offered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val row = composeNodes(activity).first { it.config.getOrNull(SemanticsProperties.TestTag) == "tor_bridges_row" }
            assertFalse(SemanticsActions.OnClick in row.config)
            assertFalse(activity.uiState.troubleshootEnabled)
        }
    }

    /** TR9: Tor that makes no progress for the troubleshoot time raises the slow-connect prompt; Restart starts Tor again. */
    @Test
    fun aSlowTorConnectAsksAndRestartStartsTorAgain() {
        val settings = (app as OrNetApplication).settingsRepository
        val backend = startBackend(app)
        try {
            // The backend's settings give the troubleshoot time ("t.t.t"), in seconds: one here.
            awaitOffMain { settings.getServerSettings(null) }
            settings.orNetSettings.value = settings.orNetSettings.value!!.copy(ttt = "1")
            UserPrefs.setAutoTroubleshootEnabled(false)
            UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
            panel().use { controller ->
                idle()
                val activity = controller.get()
                // Tor's service is never handed the intents here, so the start makes no progress.
                tap(activity, tag = "tor_connect_switch")
                waitUntil("the slow-connect prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
                val prompt = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
                assertEquals(app.getString(R.string.tor_slow_connect_message), prompt.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
                while (shadowOf(app).nextStartedService != null) Unit
                prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
                idle()
                assertFalse(prompt.isShowing)
                waitUntil("Tor started again") {
                    shadowOf(app).nextStartedService?.takeIf { it.component?.className == OrbotService::class.java.name }
                        ?.action == "org.brarovio.android.intent.action.START"
                }
            }
        } finally {
            // The switches' state and the cached mode are process-wide: the next test starts direct, both off.
            ConnectionSharedData.updateBothSwitchesValuesToFalse()
            UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
            backend.stop()
        }
    }
}
