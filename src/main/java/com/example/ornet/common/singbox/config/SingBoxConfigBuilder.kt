package com.example.ornet.common.singbox.config

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * Builds the sing-box config from a server's decrypted creds, whose "outbounds" array holds the
 * server's proxy outbounds (trojan, vless, vmess, shadowsocks). The config runs them under an
 * urltest group "auto" behind the selector "select", with a tun inbound; [proxyVariant] swaps the
 * tun for a local mixed inbound so the preflight can test the server without the tunnel.
 */
object SingBoxConfigBuilder {
    const val DEFAULT_URL_TEST_URL = "https://www.gstatic.com/generate_204"
    private const val PROXY_PORT = 20808
    private val PROTOCOLS = setOf("trojan", "vless", "vmess", "shadowsocks")
    private val RESERVED_TAGS = setOf("select", "auto", "direct")
    private val gson = GsonBuilder().setPrettyPrinting().create()

    fun effectiveUrlTestUrl(url: String?): String = url?.takeIf { it.isNotBlank() } ?: DEFAULT_URL_TEST_URL

    /** Throws when the creds hold no usable proxy outbound. */
    fun buildFromCreds(creds: String, urlTestUrl: String?): String {
        val proxies = JsonArray()
        val tags = mutableListOf<String>()
        for (element in JsonParser.parseString(creds).asJsonObject.getAsJsonArray("outbounds")) {
            val outbound = element.asJsonObject.deepCopy()
            val type = outbound.get("type")?.asString.orEmpty()
            require(type in PROTOCOLS) { "unsupported outbound type '$type'" }
            require(!outbound.get("server")?.asString.isNullOrBlank()) { "$type outbound without server" }
            // The API may send the port as "port", also as a string.
            if (!outbound.has("server_port")) outbound.addProperty("server_port", outbound.remove("port")?.asString?.toInt())
            require(outbound.get("server_port").asInt > 0) { "$type outbound without port" }
            // Duplicate, blank or reserved tags get the " §N" index the health collector strips.
            var tag = outbound.get("tag")?.asString?.trim().orEmpty().ifBlank { type }
            if (tag in tags || tag in RESERVED_TAGS) tag = "$tag §${tags.size + 1}"
            outbound.addProperty("tag", tag)
            tags += tag
            proxies.add(outbound)
        }
        require(tags.isNotEmpty()) { "no proxy outbound" }

        val outbounds = JsonArray().apply {
            add(group("selector", "select", listOf("auto") + tags).apply { addProperty("default", "auto") })
            add(group("urltest", "auto", tags).apply {
                addProperty("url", effectiveUrlTestUrl(urlTestUrl))
                addProperty("interval", "3m")
            })
            addAll(proxies)
            add(JsonObject().apply { addProperty("type", "direct"); addProperty("tag", "direct") })
        }
        val config = JsonObject().apply {
            add("log", JsonObject().apply { addProperty("level", "warn") })
            add("dns", JsonObject().apply {
                add("servers", JsonArray().apply {
                    add(JsonObject().apply { addProperty("tag", "remote"); addProperty("address", "tls://dns.google"); addProperty("address_resolver", "local"); addProperty("detour", "select") })
                    add(JsonObject().apply { addProperty("tag", "local"); addProperty("address", "local"); addProperty("detour", "direct") })
                })
                addProperty("final", "remote")
            })
            add("inbounds", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("type", "tun")
                    addProperty("tag", "tun-in")
                    add("address", JsonArray().apply { add("172.19.0.1/30") })
                    addProperty("mtu", 9000)
                    addProperty("auto_route", true)
                    addProperty("strict_route", true)
                })
            })
            add("outbounds", outbounds)
            add("route", JsonObject().apply {
                add("rules", JsonArray().apply {
                    add(JsonObject().apply { addProperty("protocol", "dns"); addProperty("action", "hijack-dns") })
                })
                addProperty("final", "select")
                addProperty("auto_detect_interface", true)
            })
        }
        return gson.toJson(config)
    }

    /** The same config with a local mixed inbound in place of the tun. */
    fun proxyVariant(home: String): String {
        val config = JsonParser.parseString(home).asJsonObject
        config.add("inbounds", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "mixed")
                addProperty("tag", "mixed-in")
                addProperty("listen", "127.0.0.1")
                addProperty("listen_port", PROXY_PORT)
            })
        })
        return gson.toJson(config)
    }

    fun writeConfig(context: Context, json: String, name: String): File =
        File(dir(context), name).apply { writeText(json) }

    /** The backend's URL-test URL, kept in a file so that the :vpn process reads it fresh. */
    fun saveBcu(context: Context, bcu: String?) {
        val file = File(dir(context), "bcu.txt")
        if (bcu.isNullOrBlank()) file.delete() else file.writeText(bcu)
    }

    fun readBcu(context: Context): String? =
        File(dir(context), "bcu.txt").takeIf { it.exists() }?.readText()?.takeIf { it.isNotBlank() }

    private fun dir(context: Context) = File(context.filesDir, "singbox").apply { mkdirs() }

    private fun group(type: String, tag: String, members: List<String>) = JsonObject().apply {
        addProperty("type", type)
        addProperty("tag", tag)
        add("outbounds", JsonArray().apply { members.forEach(::add) })
    }
}
