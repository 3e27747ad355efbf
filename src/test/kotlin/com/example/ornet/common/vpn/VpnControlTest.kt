package com.example.ornet.common.vpn

import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import androidx.compose.ui.semantics.SemanticsProperties
import com.example.ornet.R
import com.example.ornet.application.OrNetApplication
import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.singbox.ShadowTunBuilder
import com.example.ornet.common.singbox.api.SingBoxServiceManager
import com.example.ornet.common.singbox.engine.SingBoxActiveConfig
import com.example.ornet.common.singbox.engine.SingBoxServiceState
import com.example.ornet.common.singbox.engine.SingBoxStatus
import com.example.ornet.common.singbox.engine.SingBoxVpnService
import com.example.ornet.common.singbox.engine.VpnControlService
import com.example.ornet.common.torconnection.awaitOffMain
import com.example.ornet.common.torconnection.markOnline
import com.example.ornet.common.torconnection.startBackend
import com.example.ornet.common.torconnection.startServerList
import com.example.ornet.common.torconnection.tapText
import com.example.ornet.common.vpn.ipc.VpnControlClient
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.bookmarks.ListsTestKit
import com.example.ornet.ui.connecting.ConnectingActivity
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.util.UserPrefs
import com.example.ornet.util.CrossProcessPrefs
import com.example.ornet.vpn.ipc.IVpnControl
import com.example.ornet.vpn.ipc.IVpnStatusCallback
import com.obroria.backend.BackendServer
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowVpnService

/** The VPN driven from the main process over AIDL: connect, disconnect, status, and the switch budget. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class VpnControlTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val live = ServerSocket(0)

    /** A binder from another process: no local interface, so calls go through Stub.Proxy and parcels. */
    private class Remote(private val local: IBinder) : Binder() {
        override fun queryLocalInterface(descriptor: String): IInterface? = null
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = local.transact(code, data, reply, flags)
    }

    @After
    fun tearDown() {
        SingBoxServiceManager.stopV2Ray(app)
        pumpUntil { SingBoxServiceState.status.value == SingBoxStatus.Stopped }
        // Delivers the LiveData posts still queued; a post dropped with the looper would block later ones.
        shadowOf(Looper.getMainLooper()).idle()
        live.close()
    }

    private fun server(creds: String?) = FetchServerResult(
        true, "127.0.0.1", "Testland", "TL", "Here", false, live.localPort, "singbox", "", "", creds,
    )

    private fun creds() = """{"outbounds":[{"type":"trojan","tag":"trojan","server":"127.0.0.1","server_port":${live.localPort},"password":"p"}]}"""

    /** Plays the system: runs the main looper and, unless told not to, starts the services the code asks for. */
    private fun pumpUntil(timeoutMs: Long = 60_000, startServices: Boolean = true, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            if (startServices) shadowOf(app).nextStartedService?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Service>
                Robolectric.buildService(cls, intent).create().startCommand(0, 1)
            }
            Thread.sleep(20)
        }
    }

    /** The app binds VpnControlService at its start (VpnControlClient.init); the system connects it, across processes. */
    private fun connectClient() {
        // The client object outlives a process start in one JVM: it starts afresh, as at the app's start.
        for ((name, value) in listOf("appContext" to null, "bound" to false, "control" to null, "lastState" to null)) {
            VpnControlClient::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
        for (event in listOf(VpnControlClient.vpnStoppedExternally, VpnControlClient.vpnConnectFailed)) {
            event.value = null
            // No event pending either, as at the app's start (the app never sends null: a screen's observer reads a Boolean).
            (SingleLiveEvent::class.java.getDeclaredField("pending").apply { isAccessible = true }.get(event) as AtomicBoolean).set(false)
        }
        VpnControlClient.init(app)
        shadowOf(Looper.getMainLooper()).idle()
        val binder = Robolectric.buildService(VpnControlService::class.java).create().get().onBind(Intent())
        shadowOf(app).boundServiceConnections.last { it.javaClass.name.startsWith(VpnControlClient::class.java.name) }
            .onServiceConnected(ComponentName(app, VpnControlService::class.java), Remote(binder))
        pumpUntil { VpnControlClient.connectionState.value != null }
    }

    @Test
    fun connectThroughPreflightThenDisconnect() {
        SingBoxServiceManager.setPreviousSelectServerV4(server(creds()))
        connectClient()

        // VPN consent given earlier: prepare has nothing to ask.
        ShadowVpnService.setPrepareResult(null)
        VpnControlClient.startV2Ray(app)
        pumpUntil { VpnControlClient.connectionState.value == VpnConnectionState.CONNECTED }
        assertTrue(VpnControlClient.isRunning())
        assertEquals("OrNet TLHere", VpnControlClient.runningServerName())
        assertTrue(SingBoxActiveConfig.path!!.endsWith("current.json"))

        VpnControlClient.stopV2Ray(app)
        pumpUntil { VpnControlClient.connectionState.value == VpnConnectionState.NOT_CONNECTED }
        pumpUntil { SingBoxServiceState.status.value == SingBoxStatus.Stopped }
        assertNull(VpnControlClient.vpnStoppedExternally.value)
        assertFalse(VpnControlClient.isRunning())
    }

    @Test
    fun controlAndStatusCrossTheBinderAsParcels() {
        val binder = Robolectric.buildService(VpnControlService::class.java).create().get().onBind(Intent())
        val control = IVpnControl.Stub.asInterface(Remote(binder))
        assertNotEquals(binder, control)
        val states = mutableListOf<Int>()
        val callback = object : IVpnStatusCallback.Stub() {
            override fun onStatus(state: Int, message: String?) { states += state }
            override fun onServerDown(serverName: String?) {}
            override fun onPushLog(log: android.os.Bundle?) {}
            override fun onPermissionDenied() {}
        }
        control.registerCallback(callback)
        SingBoxServiceManager.connectionState.value = VpnConnectionState.PREFLIGHT

        assertEquals(listOf(VpnConnectionState.NOT_CONNECTED.ordinal, VpnConnectionState.PREFLIGHT.ordinal), states.distinct())
        assertEquals(VpnConnectionState.PREFLIGHT.ordinal, control.currentState())
        assertFalse(control.isRunning())
        control.unregisterCallback(callback)
    }

    /** The engine's drop to NOT_CONNECTED reads by the state before it: external after CONNECTED, a failed connect while connecting, nothing after a local stop. */
    @Test
    fun dropsAreToldApartByTheStateBeforeThem() {
        connectClient()
        val engine = SingBoxServiceManager.connectionState
        engine.value = VpnConnectionState.CONNECTED
        engine.value = VpnConnectionState.NOT_CONNECTED
        pumpUntil { VpnControlClient.vpnStoppedExternally.value == true }
        assertNull(VpnControlClient.vpnConnectFailed.value)

        engine.value = VpnConnectionState.PREFLIGHT
        engine.value = VpnConnectionState.NOT_CONNECTED
        pumpUntil { VpnControlClient.vpnConnectFailed.value == true }

        VpnControlClient.vpnConnectFailed.value = null
        engine.value = VpnConnectionState.CONNECTING
        pumpUntil { VpnControlClient.connectionState.value == VpnConnectionState.CONNECTING }
        VpnControlClient.stopV2Ray(app)
        pumpUntil { VpnControlClient.connectionState.value == VpnConnectionState.NOT_CONNECTED }
        assertNull(VpnControlClient.vpnConnectFailed.value)
    }

    /** VP7: with the VPN connected, the panel says so, and its Status sheet shows the server's address and country. */
    @Test
    fun thePanelShowsTheConnectedServer() {
        // The server the panel picked and persisted for the connect.
        VpnPreferences.previouslySelectedServer = server(creds())
        SingBoxServiceManager.setPreviousSelectServerV4(server(creds()))
        UserPrefs.saveConnectionMode(ConnectionMode.VPN)
        markOnline(app)
        connectClient()
        ShadowVpnService.setPrepareResult(null)
        VpnControlClient.startV2Ray(app)
        pumpUntil { VpnControlClient.connectionState.value == VpnConnectionState.CONNECTED }
        // The sheet's spinners animate for good: frames come only as the clock is moved.
        ShadowChoreographer.setPaused(true)
        try {
            Robolectric.buildActivity(ConnectingActivity::class.java, Intent(app, ConnectingActivity::class.java)).setup().use { panel ->
                ListsTestKit.waitUntil { panel.get().uiState.statusEnabled }
                assertEquals("Free Server", panel.get().uiState.vpnLocation)
                tapText(panel.get(), app.getString(R.string.status))
                for ((tag, shown) in listOf("tor_panel_mode_ip" to "127.0.0.1", "tor_panel_mode_location" to "Testland")) {
                    assertEquals(shown, ListsTestKit.node(tag).config[SemanticsProperties.Text].single().text)
                }
            }
        } finally {
            // The mode's cache outlives the test in this JVM.
            UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
        }
    }

    /** VP8: a connect is logged to the backend, with the member of the server that answered. */
    @Test
    fun aConnectIsLoggedToTheBackend() {
        // The start's settings fetch switches the VPN log push on ("i.v.l.e").
        val backend = startServerList(app)
        try {
            SingBoxServiceManager.setPreviousSelectServerV4(server(creds()))
            connectClient()
            ShadowVpnService.setPrepareResult(null)
            VpnControlClient.startV2Ray(app)
            pumpUntil { backend.logs.any { it.optString("call") == "pushVpnConnectionLogs" && "Connected: trojan" in it.toString() } }
        } finally {
            backend.stop()
        }
    }

    /** The backend's servers here are this machine: two of one location, under two names, the second on [second]. */
    private fun twoServersOfOneLocation(second: ServerSocket): BackendServer {
        val data = java.nio.file.Files.createTempDirectory("servers").toFile()
        for (name in listOf("settings.json", "news.json")) java.io.File("stubs/com/obroria/backend/$name").copyTo(java.io.File(data, name))
        java.io.File(data, "servers.json").writeText(listOf("127.0.0.1" to live.localPort, "localhost" to second.localPort).joinToString(",", "[", "]") { (ip, port) ->
            """{"countryCode":"TL","country":"Testland","city":"Here","ip":"$ip","port":$port,"vpnClient":"trojan","premium":false,"p2p":false,"gaming":false}"""
        })
        return startServerList(app, BackendServer(data))
    }

    /** VP6: the tunnel leaves a dead server for another of its location, without a stop on the screen. */
    @Test
    fun aDeadServerIsLeftSilentlyForAnotherOfItsLocation() {
        val second = ServerSocket(0)
        val backend = twoServersOfOneLocation(second)
        try {
            assertTrue(awaitOffMain { (app as OrNetApplication).settingsRepository.pickAndPersistForConnect() })
            connectClient()
            ShadowVpnService.setPrepareResult(null)
            VpnControlClient.startV2Ray(app)
            pumpUntil { VpnControlClient.connectionState.value == VpnConnectionState.CONNECTED }

            VpnControlClient.switchServer("dead")
            // The tunnel runs again, now on the other server's config.
            pumpUntil { SingBoxServiceManager.isRunning && java.io.File(SingBoxActiveConfig.path!!).readText().contains("${second.localPort}") }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("localhost", SingBoxServiceManager.previousSelectServerV4?.ip)
            assertTrue("127.0.0.1" in CrossProcessPrefs.excludedIps())
            assertEquals(VpnConnectionState.CONNECTED, VpnControlClient.connectionState.value)
            assertNull(VpnControlClient.vpnStoppedExternally.value)
        } finally {
            backend.stop()
            second.close()
        }
    }

    /** A stop while a silent switch brings up the next server's tunnel: that tunnel goes down with it. */
    @Test
    fun aStopDuringASilentSwitchKeepsTheTunnelDown() {
        val second = ServerSocket(0)
        val backend = twoServersOfOneLocation(second)
        // Silent switches are 15 s apart, counted over all the tests of this JVM.
        val lastSwitchAt = SingBoxServiceManager::class.java.getDeclaredField("lastSwitchAt").apply { isAccessible = true }
        lastSwitchAt.setLong(null, 0)
        try {
            assertTrue(awaitOffMain { (app as OrNetApplication).settingsRepository.pickAndPersistForConnect() })
            connectClient()
            ShadowVpnService.setPrepareResult(null)
            VpnControlClient.startV2Ray(app)
            pumpUntil { SingBoxServiceManager.connectionState.value == VpnConnectionState.CONNECTED }

            VpnControlClient.switchServer("dead")
            // The switch has asked for the new tunnel; the system has not started it yet when the user stops.
            pumpUntil(startServices = false) { shadowOf(app).peekNextStartedService()?.component?.className == SingBoxVpnService::class.java.name }
            VpnControlClient.stopV2Ray(app)
            pumpUntil {
                shadowOf(app).peekNextStartedService() == null &&
                    (SingBoxServiceState.status.value == SingBoxStatus.Stopped || SingBoxServiceManager.connectionState.value == VpnConnectionState.CONNECTED)
            }
            assertEquals(VpnConnectionState.NOT_CONNECTED, SingBoxServiceManager.connectionState.value)
            assertEquals(SingBoxStatus.Stopped, SingBoxServiceState.status.value)
        } finally {
            lastSwitchAt.setLong(null, 0)
            backend.stop()
            second.close()
        }
    }

    @Test
    fun aServerFetchedFromTheBackendIsKeptForTheConnect() {
        val backend = startServerList(app)
        try {
            assertTrue(awaitOffMain { (app as OrNetApplication).settingsRepository.pickAndPersistForConnect() })
            val picked = SingBoxServiceManager.previousSelectServerV4!!
            // The first free server of the stand-in, with its credentials decrypted.
            assertEquals("Dallas", picked.city)
            assertTrue(picked.decryptedCreds!!.contains("\"type\":\"vless\""))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun serverWithoutCredsIsExcludedAndTheSpentBudgetSurfacesSupport() {
        val backend = startBackend(app)
        CrossProcessPrefs.saveServerLimits(null, "1")
        val noCreds = server(null)

        // First failure: excluded, one switch spent, no replacement to be had here.
        assertFalse(awaitOffMain { SingBoxServiceManager.connectWithPreflight(app, noCreds) })
        assertTrue("127.0.0.1" in CrossProcessPrefs.excludedIps())
        assertNull(CrossProcessPrefs.unavailableLocation())

        // Budget spent: the support notice is recorded and, with no screen in front, notified.
        assertFalse(awaitOffMain { SingBoxServiceManager.connectWithPreflight(app, noCreds) })
        assertEquals(app.getString(R.string.vpn_support_title), CrossProcessPrefs.unavailableLocation()?.title)
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
        backend.stop()
    }
}
