/*
 * Tests three things: how a Bridge line splits into fields, that BuiltInBridges loads bridges for
 * each transport, and how AutoConf.do_ turns the settings from a local circumvention API into a
 * transport and its bridge lines. The local HttpServer reads the captured variables answer and
 * asked, so each case sets answer before calling AutoConf.do_ and then checks what was sent.
 * MoatApi.baseUrl is pointed at that server, and stopServer shuts it down after each test.
 */
package com.example.ornet.common.orbot.service.circumvention

import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Bridge lines, the built-in bridges file, and the transport the circumvention API recommends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BridgeRulesTest {
    /**
     * Stays null unless the API test started a server, so the safe call in stopServer skips the
     * other tests.
     */
    private var server: HttpServer? = null

    @After
    fun stopServer() {
        server?.stop(0)
    }

    @Test
    fun bridgeLinesSplitIntoTransportAddressAndFingerprint() {
        // The first word is the transport, the second host:port, the third the fingerprint. The
        // remaining fields are not checked here.
        val obfs4 = Bridge("obfs4 192.0.2.1:443 4A2B6C8D0E1F3A5B7C9D1E2F4A6B8C0D2E4F6A8B cert=abc iat-mode=0")
        assertEquals("obfs4", obfs4.transport)
        assertEquals("192.0.2.1:443", obfs4.address)
        assertEquals("4A2B6C8D0E1F3A5B7C9D1E2F4A6B8C0D2E4F6A8B", obfs4.fingerprint)

        // A line with no transport name starts with the address itself, here a bracketed IPv6 one.
        val plain = Bridge("[2001:db8::1]:9001")
        assertNull(plain.transport)
        assertEquals("[2001:db8::1]:9001", plain.address)

        // A second token that is not host:port gives a null address.
        assertNull(Bridge("obfs4 not-an-address").address)
        // An unknown transport id falls back to NONE.
        assertEquals(Transport.NONE, Transport.fromId("obfs5"))
    }

    @Test
    fun builtInBridgesLoadEveryTransportAsBridgeLines() {
        // getInstance returns a nullable value, so !! fails the test if the file could not be
        // loaded.
        val bridges = BuiltInBridges.getInstance(RuntimeEnvironment.getApplication())!!
        for (list in listOf(bridges.obfs4, bridges.snowflake, bridges.meek, bridges.webtunnel)) {
            // Each list must be non-empty, and every entry must have both a transport and an
            // address.
            assertTrue(list!!.isNotEmpty() && list.all { it.address != null && it.transport != null })
        }
        assertEquals("webtunnel", bridges.webtunnel!!.first().transport)
    }

    @Test
    fun autoConfTakesTheFirstSettingOfTheCircumventionApi() = runBlocking {
        var answer = ""
        var asked = ""
        // Port 0 lets the system choose a free port. A backlog of 0 means the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/moat/circumvention/settings") { exchange ->
                asked = exchange.requestBody.readBytes().decodeToString()
                val body = answer.toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        MoatApi.baseUrl = "http://127.0.0.1:${server!!.address.port}/moat/"
        val context = RuntimeEnvironment.getApplication()

        // The first setting wins: snowflake comes back even though obfs4 follows, with no bridge
        // lines. The country is sent in lower case, so "IR" becomes "ir".
        answer = """{"settings":[{"bridges":{"type":"snowflake","source":"builtin"}},{"bridges":{"type":"obfs4","source":"builtin"}}]}"""
        assertEquals(Transport.SNOWFLAKE to emptyList<String>(), AutoConf.do_(context, "IR", true))
        assertTrue(asked.contains("\"country\":\"ir\""))

        // Bridges from bridgedb come back as CUSTOM together with their bridge_strings.
        answer = """{"settings":[{"bridges":{"type":"obfs4","source":"bridgedb","bridge_strings":["obfs4 192.0.2.7:80 X"]}}]}"""
        assertEquals(Transport.CUSTOM to listOf("obfs4 192.0.2.7:80 X"), AutoConf.do_(context, "cn", true))

        // With no settings, the third argument decides the result: true gives SNOWFLAKE and false
        // gives NONE.
        answer = """{"settings":[]}"""
        assertEquals(Transport.SNOWFLAKE to emptyList<String>(), AutoConf.do_(context, "de", true))
        assertEquals(Transport.NONE to emptyList<String>(), AutoConf.do_(context, "de", false))

        // A bridge type that no Transport matches makes the call return null.
        answer = """{"settings":[{"bridges":{"type":"carrier-pigeon","source":"builtin"}}]}"""
        assertNull(AutoConf.do_(context, "de", true))
    }
}
