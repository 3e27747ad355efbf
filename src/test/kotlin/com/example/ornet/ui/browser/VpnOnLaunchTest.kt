package com.example.ornet.ui.browser

import com.example.ornet.common.singbox.api.SingBoxServiceManager
import com.example.ornet.common.torconnection.startServerList
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.util.UserPrefs
import com.obroria.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowVpnService

/** ST10's VPN half, in its own class: the VPN state it leaves outlives the test in this JVM. */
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
        b.start {
            // The program is pointed at this backend, its server list ready, in place of the support's own.
            backend = startServerList(b.app)
            UserPrefs.saveVpnConnectOnLaunch(true)
            // VPN consent given earlier: prepare has nothing to ask.
            ShadowVpnService.setPrepareResult(null)
        }
        b.waitFor("the server picked for the connect") { SingBoxServiceManager.previousSelectServerV4 != null }
        assertEquals(ConnectionMode.VPN, UserPrefs.getConnectionMode())
        // The stand-in's first free server, fetched at the start.
        assertEquals("Dallas", SingBoxServiceManager.previousSelectServerV4!!.city)
    }
}
