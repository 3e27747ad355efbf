/*
 * Tests the Tor settings kept in Prefs, under Robolectric; Prefs.setContext must run before any
 * property is read. One test covers the values seen on a fresh store. The other saves a manual
 * transport and bridge list as the smart-connect snapshot, wipes the live values and checks that
 * restoreManualBridges writes the snapshot back unchanged.
 */
package org.brarovio.android.util

import com.example.ornet.common.orbot.service.circumvention.Transport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Tor settings: bridges kept one a line, unknown transports read as none, manual bridges restored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrefsTest {

    private val obfs4 = "obfs4 192.0.2.1:443 0123456789ABCDEF cert=abc iat-mode=0"
    private val snowflake = "snowflake 192.0.2.3:80 2B280B23E1107BB62ABFC40DDCC8824814F80A72"

    @Before
    fun setUp() = Prefs.setContext(RuntimeEnvironment.getApplication())

    @Test
    fun defaultsBeforeAnythingIsStored() {
        assertEquals(Transport.NONE, Prefs.transport)
        assertEquals(emptyList<String>(), Prefs.bridgesList)
        assertNull(Prefs.getExitNodes())
    }

    @Test
    fun manualBridgesComeBackAfterSmartConnect() {
        Prefs.setTransport(Transport.CUSTOM)
        Prefs.setBridgesList(listOf(obfs4, snowflake))
        // The snapshot is taken through the getters, so it holds the values as Prefs stored them,
        // not the literals passed in.
        Prefs.setSmartConnectManualTransport(Prefs.getTransport())
        Prefs.setSmartConnectManualBridges(Prefs.getBridgesList())

        Prefs.setTransport(Transport.NONE)
        // The property setter and setBridgesList are both used; each writes the same stored list.
        Prefs.bridgesList = emptyList()
        // Both the transport and the bridge list must come back, in their saved order.
        Prefs.restoreManualBridges()

        assertEquals(Transport.CUSTOM, Prefs.getTransport())
        assertEquals(listOf(obfs4, snowflake), Prefs.getBridgesList())
    }
}
