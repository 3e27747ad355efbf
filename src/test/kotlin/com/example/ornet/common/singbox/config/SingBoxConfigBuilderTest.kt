/*
 * Plain JVM tests without Robolectric. They cover three builder calls: buildFromCreds,
 * proxyVariant and effectiveUrlTestUrl, with the output parsed through Gson's JsonParser. They
 * also cover Gson with CredentialTypeAdapter reading a stored Server. The helpers pull out the
 * outbound objects of a config and the member tags of a group, and the tests compare tags, groups
 * and inbounds.
 */
package com.example.ornet.common.singbox.config

import com.example.ornet.common.vpn.model.response.CredentialTypeAdapter
import com.example.ornet.common.vpn.model.response.Server
import com.example.ornet.common.vpn.model.response.ShadowsocksCredentials
import com.example.ornet.common.vpn.model.response.TrojanCredentials
import com.example.ornet.common.vpn.model.response.VlessCredentials
import com.example.ornet.common.vpn.model.response.VmessCredentials
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

/** The sing-box config built from a server's creds, and the stored server's credential types. */
class SingBoxConfigBuilderTest {
    /**
     * Throws if the config has no "outbounds" array.
     */
    private fun outbounds(config: String) =
        JsonParser.parseString(config).asJsonObject.getAsJsonArray("outbounds").map { it.asJsonObject }

    private fun members(group: JsonObject) = group.getAsJsonArray("outbounds").map { it.asString }

    @Test
    fun everyProtocolRunsUnderTheUrlTestGroup() {
        // Four creds cover the naming cases: a duplicate tag, a port given as a string, a missing
        // tag, and a tag that clashes with the "auto" group.
        val creds = """{"outbounds":[
            {"type":"trojan","tag":"proxy","server":"a.example","server_port":443,"password":"p"},
            {"type":"vless","tag":"proxy","server":"a.example","port":"8443","uuid":"u"},
            {"type":"vmess","server":"a.example","server_port":80,"uuid":"u"},
            {"type":"shadowsocks","tag":"auto","server":"a.example","server_port":8388,"method":"aes-128-gcm","password":"p"}]}"""
        val config = SingBoxConfigBuilder.buildFromCreds(creds, "https://check.example/204")
        // associateBy keeps only the last object for a repeated tag, so these lookups rely on the
        // builder making tags unique.
        val byTag = outbounds(config).associateBy { it["tag"].asString }

        // Duplicate and reserved tags get the " §N" index; a missing tag takes the type.
        val proxies = listOf("proxy", "proxy §2", "vmess", "auto §4")
        assertEquals(proxies, members(byTag.getValue("auto")))
        // The "select" group lists "auto" first, then every proxy.
        assertEquals(listOf("auto") + proxies, members(byTag.getValue("select")))
        // The URL passed to buildFromCreds is used by the "auto" group.
        assertEquals("https://check.example/204", byTag.getValue("auto")["url"].asString)
        // vless's string "port":"8443" becomes the integer server_port, and the "port" key is
        // removed.
        assertEquals(8443, byTag.getValue("proxy §2")["server_port"].asInt)
        assertFalse(byTag.getValue("proxy §2").has("port"))
        // The full config's first inbound is the tun device.
        assertEquals("tun", JsonParser.parseString(config).asJsonObject.getAsJsonArray("inbounds")[0].asJsonObject["type"].asString)

        // proxyVariant replaces the inbounds with a single mixed one and leaves the outbounds
        // equal to those of the full config.
        val proxy = JsonParser.parseString(SingBoxConfigBuilder.proxyVariant(config)).asJsonObject
        assertEquals("mixed", proxy.getAsJsonArray("inbounds").single().asJsonObject["type"].asString)
        assertEquals(outbounds(config), outbounds(proxy.toString()))
    }

    @Test
    fun credsWithoutAUsableOutboundAreRefused() {
        assertThrows(IllegalArgumentException::class.java) {
            // wireguard is not a usable type, so these creds have no usable outbound and are
            // refused.
            SingBoxConfigBuilder.buildFromCreds("""{"outbounds":[{"type":"wireguard","server":"a","server_port":1}]}""", null)
        }
        assertThrows(IllegalArgumentException::class.java) {
            // A trojan outbound with no server is refused as well.
            SingBoxConfigBuilder.buildFromCreds("""{"outbounds":[{"type":"trojan","server_port":443}]}""", null)
        }
        assertThrows(IllegalArgumentException::class.java) { SingBoxConfigBuilder.buildFromCreds("""{"outbounds":[]}""", null) }
        // A blank URL falls back to DEFAULT_URL_TEST_URL.
        assertEquals(SingBoxConfigBuilder.DEFAULT_URL_TEST_URL, SingBoxConfigBuilder.effectiveUrlTestUrl(" "))
    }

    @Test
    fun storedServerCredentialsReadAsTheirProtocolType() {
        // Five credentials, the last with an unknown protocol.
        val json = """{"ip":"1","address":"a","countryCode":"US","country":"USA","city":"Dallas","loadPercent":1.0,"title":"t",
            "credentials":[{"protocol":"trojan","port":"443","password":"p","transport":"tcp","security":"tls"},
            {"protocol":"vless","port":"443","id":"i","transport":"tcp","security":"reality"},
            {"protocol":"vmess","port":"80","id":"i","transport":"ws","security":"none"},
            {"protocol":"shadowsocks","port":"8388","method":"m","password":"p","security":"none"},
            {"protocol":"unknown","port":"1"}]}"""
        val server = GsonBuilder().registerTypeAdapter(Server::class.java, CredentialTypeAdapter()).create()
            .fromJson(json, Server::class.java)
        // Four classes come from five entries, in order, so the unknown protocol is dropped.
        assertEquals(
            listOf(TrojanCredentials::class, VlessCredentials::class, VmessCredentials::class, ShadowsocksCredentials::class),
            server.credentials!!.map { it::class },
        )
        // The server's other fields are still read normally alongside the custom credential
        // handling.
        assertEquals("Dallas", server.city)
    }
}
