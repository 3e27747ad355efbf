package com.example.ornet.util

import com.android.volley.toolbox.HurlStack

import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import org.brarovio.android.util.Prefs

/** Volley's HTTP stack with every connection opened through the local Tor SOCKS proxy: the port Tor is set to, else [port]. */
class ProxiedHurlStack(
    private val host: String = "127.0.0.1",
    private val port: Int = 9050
) : HurlStack() {
    override fun createConnection(url: URL): HttpURLConnection =
        url.openConnection(Proxy(Proxy.Type.SOCKS, InetSocketAddress(host, Prefs.getProxySocksPort()?.toIntOrNull() ?: port))) as HttpURLConnection
}
