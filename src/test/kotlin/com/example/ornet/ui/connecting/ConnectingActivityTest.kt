package com.example.ornet.ui.connecting

import android.app.Activity
import android.content.Intent
import com.example.ornet.R
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.torCountries.TorCountriesActivity
import com.example.ornet.ui.connecting.util.ConnectionPreferences
import com.example.ornet.ui.connecting.vpn.VpnCountriesActivity
import com.example.ornet.util.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
}
