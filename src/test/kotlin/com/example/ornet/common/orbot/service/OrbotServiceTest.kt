/*
 * Drives OrbotService under Robolectric by handing it intents with the START, STATUS and STOP
 * actions through one ServiceController, and records each broadcast whose action is status, log or
 * ports. Before sending START, each test picks a transport through Prefs. It then polls the main
 * looper until the recorded broadcasts show the state it expects, because the service reports back
 * by broadcast rather than by return value. The helpers share the recorded list, and statuses()
 * reads the STATUS extra of status broadcasts in arrival order. The first test also sends real
 * bytes through the reported SOCKS port to a loopback server.
 */
package com.example.ornet.common.orbot.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.example.ornet.R
import com.example.ornet.common.orbot.service.circumvention.Transport
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread
import org.brarovio.android.util.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/** OrbotService's actions and the broadcasts TorManager's receiver reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrbotServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled by the receiver in arrival order and never cleared. JUnit builds a new instance for
     * each test, so each test sees only its own broadcasts.
     */
    private val received = mutableListOf<Intent>()
    private lateinit var service: ServiceController<OrbotService>

    @Before
    fun setUp() {
        // Gives Prefs its context before any test calls Prefs.setTransport or
        // Prefs.setBridgesList.
        Prefs.setContext(app)
        // Only these three actions reach the receiver, so any other broadcast the service sends is
        // not recorded.
        val filter = IntentFilter().apply { listOf("status", "log", "ports").forEach(::addAction) }
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED)
        // Runs only onCreate here, and send() later delivers each command to this same instance.
        service = Robolectric.buildService(OrbotService::class.java).create()
    }

    @After
    fun tearDown() {
        // Runs the service's onDestroy after every test, whether the test passed or failed.
        service.destroy()
    }

    /**
     * Builds an explicit intent for OrbotService with the given action and delivers it through
     * onStartCommand, with flags 0 and start id 0 on every call.
     */
    private fun send(action: String) = service.withIntent(Intent(app, OrbotService::class.java).setAction(action)).startCommand(0, 0)

    private fun statuses() = received.filter { it.action == "status" }.map { it.getStringExtra(STATUS) }

    /**
     * Polls for up to 60 seconds: each pass idles the main looper so queued broadcasts reach the
     * receiver, then sleeps 20 ms. The final assertion fails the test if the condition is still
     * false at the deadline.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun startBootstrapsThenReportsOnAndASocksPortThatForwards() {
        // NONE means plain Tor with no pluggable transport.
        Prefs.setTransport(Transport.NONE)
        send("org.brarovio.android.intent.action.START")
        waitFor { "ON" in statuses() }

        // Comparing the whole list proves no other status, such as OFF, was broadcast before ON.
        assertEquals(listOf("STARTING", "ON"), statuses())
        // The bootstrap must have reported 100 percent in at least one log broadcast.
        assertTrue(received.any { it.action == "log" && it.getStringExtra("percent") == "100" })
        // single() fails unless exactly one ports broadcast arrived. The -1 default would make the
        // proxy connect below fail if the extra were missing.
        val port = received.single { it.action == "ports" }.getIntExtra("org.brarovio.android.intent.extra.SOCKS_PROXY_PORT", -1)

        // The SOCKS port carries a connection through to its target.
        val target = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // Accepts one connection, writes "hello" and closes it, so readBytes() on the client
        // reaches end of stream.
        thread { target.accept().use { it.getOutputStream().write("hello".toByteArray()) } }
        // createUnresolved on the next line leaves the host name for the SOCKS proxy to resolve
        // instead of resolving it locally.
        Socket(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", port))).use { socket ->
            socket.connect(InetSocketAddress.createUnresolved("127.0.0.1", target.localPort))
            assertEquals("hello", socket.getInputStream().readBytes().decodeToString())
        }

        // STATUS asks for the current state again, and idling delivers the resulting broadcast.
        send("org.brarovio.android.intent.action.STATUS")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ON", statuses().last())

        send("org.brarovio.android.intent.action.STOP")
        waitFor { statuses().last() == "OFF" }
        // isStoppedBySelf is true only if the service called stopSelf while handling STOP.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun builtInTransportRunsItsPluggableTransportUntilStop() {
        Prefs.setTransport(Transport.OBFS4)
        send("org.brarovio.android.intent.action.START")
        waitFor { "ON" in statuses() }
        assertTrue(Transport.controller.port("obfs4") > 0)

        send("org.brarovio.android.intent.action.STOP")
        assertEquals(0L, Transport.controller.port("obfs4"))
    }

    @Test
    fun customBridgesWithoutAnAddressAreAnInvalidConfig() {
        Prefs.setTransport(Transport.CUSTOM)
        Prefs.setBridgesList(listOf("obfs4 bridge-without-address"))
        send("org.brarovio.android.intent.action.START")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.orbot_config_invalid), received.first { it.action == "log" }.getStringExtra("log"))
        assertEquals(listOf("OFF"), statuses())
    }

    private companion object {
        const val STATUS = "org.brarovio.android.intent.extra.STATUS"
    }
}
