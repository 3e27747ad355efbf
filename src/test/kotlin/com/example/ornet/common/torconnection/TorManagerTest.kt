package com.example.ornet.common.torconnection

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import com.example.ornet.R
import com.example.ornet.application.OrNetApplication
import com.example.ornet.common.orbot.service.OrbotService
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.proxy.OrNetProxy
import com.example.ornet.ui.bookmarks.ListsTestKit
import com.example.ornet.ui.connecting.ConnectingActivity
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.connecting.torCountries.TorCountriesActivity
import com.example.ornet.ui.onboarding.OnboardingActivity
import com.example.ornet.util.UserPrefs
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration
import java.util.TimeZone
import org.brarovio.android.util.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowProcess

/**
 * TorManager's jobs through OrbotService, as the app's own singleton: connect and see the bootstrap reach the app (TR2),
 * disconnect (TR3), exit country (TR4), new identity (TR8), the invalid-config alert (TR9), Smart Connect (TR6), the
 * session log (TR11), the exit address and location on the panel's Status sheet (TR5), the teardown (ST9); and the bridge-line rule.
 */
@RunWith(RobolectricTestRunner::class)
class TorManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var torManager: TorManager
    private var service: ServiceController<OrbotService>? = null

    @Before
    fun setUp() {
        // The app's own TorManager (a singleton of the component), with its receiver registered.
        torManager = (app as OrNetApplication).appLifecycleTracker.torManager
        markOnline(app)
    }

    @After
    fun tearDown() {
        service?.destroy()
    }

    private fun deliver(action: String) {
        service = deliverToOrbot(app, action, service)
    }

    private fun connect() {
        torManager.startTor()
        deliver("org.brarovio.android.intent.action.START")
        waitUntil { torManager.isConnected.value == true }
    }

    @Test
    fun connectsThroughOrbotServiceAndDisconnects() {
        connect()
        assertEquals(ConnectionState.CONNECTED, torManager.connectionState.value)
        assertEquals(100, torManager.progress.value)
        assertTrue(torManager.torServiceRunning())

        torManager.stopTor()
        deliver("org.brarovio.android.intent.action.STOP")
        waitUntil { torManager.torStatus == "OFF" }
        assertFalse(torManager.isConnected.value!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        waitUntil { torManager.connectionState.value == ConnectionState.NOT_SECURE }
    }

    @Test
    fun exitCountryAndNewIdentityReachTheRunningDaemon() {
        connect()
        torManager.selectCountry("DE")
        deliver("setexit")
        assertEquals("{de}", service!!.get().tor.conf["ExitNodes"])
        assertEquals("1", service!!.get().tor.conf["StrictNodes"])
        // No country: any exit, not enforced.
        torManager.selectCountry("")
        deliver("setexit")
        assertEquals("", service!!.get().tor.conf["ExitNodes"])
        assertEquals("0", service!!.get().tor.conf["StrictNodes"])

        // A new identity closes the circuits open now.
        val target = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val socket = Socket(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", torManager.resolveSocksPort())))
        socket.connect(InetSocketAddress.createUnresolved("127.0.0.1", target.localPort))
        target.accept()
        torManager.requestNewTorIdentity()
        deliver("NEWNYM")
        socket.soTimeout = 60_000
        assertEquals(-1, socket.getInputStream().read())
    }

    @Test
    fun invalidBridgeConfigStopsTorAndRaisesTheAlert() {
        Prefs.setTransport(Transport.CUSTOM)
        Prefs.setBridgesList(listOf("obfs4 no-address-here"))
        torManager.startTor()
        deliver("org.brarovio.android.intent.action.START")
        waitUntil { torManager.invalidConfigActive }
        assertFalse(torManager.isConnected.value!!)
    }

    /** TR11: a connect in Tor mode is probed for browsing through Tor, and the session is logged to the backend. */
    @Test
    fun aTorSessionIsProbedAndLoggedToTheBackend() {
        val backend = startBackend(app)
        try {
            // The start's settings fetch switches the Tor log push on ("i.t.l.e").
            awaitOffMain { (app as OrNetApplication).settingsRepository.getServerSettings(null) }
            UserPrefs.saveConnectionMode(ConnectionMode.TOR)
            connect()
            waitUntil { backend.logs.any { it.optString("call") == "pushTorConnectionLogs" } }
            val log = backend.logs.first { it.optString("call") == "pushTorConnectionLogs" }
            assertEquals("tor", log.optString("connectionMode"))
            assertTrue(log.optString("connectionStatus"), log.optString("connectionStatus").endsWith("Successful"))
        } finally {
            backend.stop()
        }
    }

    /** TR5: with Tor connected, the panel's Status sheet shows the exit address and location, found through the relay the launcher starts and Tor. */
    @Test
    fun thePanelStatusShowsTheExitAddressFoundThroughTor() {
        val backend = startBackend(app)
        // The daemon and the app's relay use a port free now, not 9050.
        val port = ServerSocket(0).use { it.localPort }
        app.getSharedPreferences("tor_prefs", Context.MODE_PRIVATE).edit().putString("proxySocksPort", "$port").commit()
        UserPrefs.saveConnectionMode(ConnectionMode.TOR)
        // The stand-in's geo lookup names the city of the machine's time zone.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        // The launcher starts the app's relay.
        Robolectric.buildActivity(OnboardingActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        try {
            connect()
            // The sheet's spinners animate for good: frames come only as the clock is moved.
            ShadowChoreographer.setPaused(true)
            Robolectric.buildActivity(ConnectingActivity::class.java, Intent(app, ConnectingActivity::class.java)).setup().use { panel ->
                ListsTestKit.waitUntil { panel.get().uiState.statusEnabled }
                tapText(panel.get(), app.getString(R.string.status))
                // The stand-in services see the exit's address: the loopback one.
                val ip = ListsTestKit.node("tor_panel_mode_ip")
                assertEquals("127.0.0.1", ip.config[SemanticsProperties.Text].single().text)
                val location = ListsTestKit.node("tor_panel_mode_location")
                assertEquals("Paris, France", location.config[SemanticsProperties.Text].single().text)
            }
        } finally {
            TimeZone.setDefault(zone)
            OrNetProxy.stopProxyServer()
            backend.stop()
        }
    }

    /** TR6: turning Smart Connect on clears the bridges and restarts Tor without them. */
    @Test
    fun smartConnectClearsTheBridgesAndRestartsTor() {
        UserPrefs.saveConnectionMode(ConnectionMode.TOR)
        Prefs.setTransport(Transport.OBFS4)
        torManager.setSmartConnectEnabled(true)
        torManager.enableSmartConnect()
        assertEquals(Transport.NONE, Prefs.getTransport())
        deliver("org.brarovio.android.intent.action.STOP")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        deliver("org.brarovio.android.intent.action.START")
        waitUntil { torManager.isConnected.value == true }
        assertEquals(null, service!!.get().tor.conf["Bridge"])
    }

    /** ST9: closing the last screen of the last task stops the Tor service and ends the process. */
    @Test
    fun closingTheLastTaskStopsTorAndEndsTheProcess() {
        connect()
        Robolectric.buildActivity(TorCountriesActivity::class.java).setup().destroy()
        assertEquals(OrbotService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
        assertFalse(torManager.torInProgress)
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }

    @Test
    fun bridgeInputIsValidatedLineByLine() {
        val fp = "4A2B6C8D0E1F3A5B7C9D1E2F4A6B8C0D2E4F6A8B"
        assertTrue(torManager.isValidBridge("obfs4 192.0.2.1:443 $fp cert=abc+/= iat-mode=0\n\n[2001:db8::1]:9001 "))
        assertTrue(torManager.isValidBridge("  \n"))
        assertFalse(torManager.isValidBridge("obfs4 bridge.example.net:443 $fp"))
        assertFalse(torManager.isValidBridge("192.0.2.1:443 $fp\nnot a bridge"))
    }
}
