package com.example.ornet.ui.browser

import com.example.ornet.common.torconnection.startServerList
import com.example.ornet.common.vpn.ipc.VpnControlClient
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.util.UserPrefs
import com.example.ornet.vpn.ipc.IVpnControl
import com.example.ornet.vpn.ipc.IVpnStatusCallback
import com.obroria.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowVpnService

/** ST10's VPN half, in its own class: the engine's binding set here outlives the test in this JVM. */
@RunWith(RobolectricTestRunner::class)
class VpnOnLaunchTest {
    private val b = BrowserTestSupport()
    private var backend: BackendServer? = null

    @After fun tearDown() {
        b.stop()
        backend?.stop()
    }

    @Test // ST10: VPN-on-launch set on the panel; the browser's start connects the VPN with a server fetched for it
    fun vpnOnLaunchConnectsTheVpnWithAServerFromTheBackend() {
        var connectedWith: FetchServerResult? = null
        // The engine process as the client's binding reaches it: it records the server it is asked to connect with.
        val engine = object : IVpnControl.Stub() {
            override fun connect(configBase64: String?) { connectedWith = VpnPreferences.previouslySelectedServer }
            override fun currentState() = 0
            override fun isRunning() = false
            override fun runningServerName() = ""
            override fun disconnect() {}
            override fun switchServer(configBase64: String?) {}
            override fun onPermissionGranted() {}
            override fun registerCallback(cb: IVpnStatusCallback?) {}
            override fun unregisterCallback(cb: IVpnStatusCallback?) {}
        }
        b.start {
            // The program is pointed at this backend, its server list ready, in place of the support's own.
            backend = startServerList(b.app)
            UserPrefs.saveVpnConnectOnLaunch(true)
            // VPN consent given earlier: prepare has nothing to ask.
            ShadowVpnService.setPrepareResult(null)
            // The app's binding made at its start is answered; the engine stand-in then stands behind it.
            b.idle()
            VpnControlClient::class.java.getDeclaredField("control").apply { isAccessible = true }.set(null, engine)
        }
        b.waitFor("the connect") { connectedWith != null }
        assertEquals(ConnectionMode.VPN, UserPrefs.getConnectionMode())
        // The stand-in's first free server, fetched at the start.
        assertEquals("Dallas", connectedWith!!.city)
    }
}
