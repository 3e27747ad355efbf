package com.example.ornet.ui.browser.compose.screen

import com.example.ornet.ui.browser.BrowserTestSupport
import com.example.ornet.ui.connecting.ConnectingActivity
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.waitUntil
import com.example.ornet.util.UserPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** TR1 at start: the browser opens the connection panel when "show panel at start-up" is set; Tor on launch wins over VPN on launch. */
@RunWith(RobolectricTestRunner::class)
class PanelAtStartTest {
    private val b = BrowserTestSupport()

    @After
    fun tearDown() = b.stop()

    @Test
    fun atStartThePanelShowsWhenSetAndTorOnLaunchWinsOverVpn() {
        UserPrefs.saveShowPanelOnStart(true)
        UserPrefs.saveTorConnectOnLaunch(true)
        UserPrefs.saveVpnConnectOnLaunch(true)
        b.start()
        assertEquals(ConnectingActivity::class.java.name, b.nextStarted()?.component?.className)
        waitUntil("Tor mode") { UserPrefs.getConnectionMode() == ConnectionMode.TOR }
    }
}
