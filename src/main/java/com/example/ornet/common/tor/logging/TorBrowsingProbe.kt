/*
 * Checks whether HTTP browsing works through a local SOCKS proxy by fetching a fixed list of URLs
 * in order. runProbe builds one proxied client and passes each URL to tryOnce, which turns the
 * response via checkResponse, or any exception, into an error string, or null when the URL passes.
 * The first null ends the probe with success and that URL; otherwise every URL and its error are
 * joined into one line.
 */
package com.example.ornet.common.tor.logging

import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal object TorBrowsingProbe {
    internal data class Result(
        val success: Boolean,
        val browsingUrlLine: String,
    )

    internal val urls =
        listOf(
            "https://www.apple.com/library/test/success.html",
            "https://check.brarovio.org/api/ip",
            "https://captive.apple.com/hotspot-detect.html",
            "https://ipinfo.io/ip",
            "https://icanhazip.com",
            "https://api.myip.com",
            "https://ifconfig.me",
        )

    internal fun buildSocksClient(socksPort: Int): OkHttpClient {
        /**
         * The proxy is on loopback at the given port, and connect, read and write each time out
         * after 8 seconds.
         */
        val proxy = Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", socksPort))
        return OkHttpClient.Builder()
            .proxy(proxy)
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .writeTimeout(8, TimeUnit.SECONDS)
            .followRedirects(true)
            .build()
    }

    private fun checkResponse(
        url: String,
        response: Response,
    ): String? {
        // A non-2xx status returns early, e.g. "HTTP 503", without reading the body.
        if (!response.isSuccessful) {
            return "HTTP ${response.code}"
        }
        val body = response.body?.string()?.trim().orEmpty()
        if (body.isEmpty()) {
            return "empty body"
        }
        // Three URL patterns require a marker in the body; any other URL passes on any non-empty
        // body.
        return when {
            url.contains("brarovio.org") ->
                if (body.contains("\"IP\"") || body.contains("\"ip\"")) null else "invalid body"

            url.contains("api.myip.com") ->
                if (body.contains("\"ip\"")) null else "invalid body"

            url.contains("apple.com/library/test/success") ->
                if (body.contains("Success")) null else "invalid body"

            else ->
                null
        }
    }

    internal fun tryOnce(
        client: OkHttpClient,
        url: String,
    ): String? {
        return try {
            val request = Request.Builder().url(url).get().build()
            // use closes the response once the check has read it.
            client.newCall(request).execute().use { resp -> checkResponse(url, resp) }
        } catch (e: Exception) {
            // The message is cut to 200 characters and newlines become spaces so the joined
            // failure line stays single-line; a null message becomes "unknown".
            val msg = e.message?.take(200)?.replace('\n', ' ') ?: "unknown"
            "${e.javaClass.simpleName}: $msg"
        }
    }

    suspend fun runProbe(socksPort: Int): Result =
        withContext(Dispatchers.IO) {
            val client = buildSocksClient(socksPort)
            // Each failing URL adds two entries, its URL and its error.
            val failures = ArrayList<String>(urls.size * 2)
            for (url in urls) {
                val err = tryOnce(client, url)
                if (err == null) {
                    return@withContext Result(success = true, browsingUrlLine = url)
                }
                failures.add(url)
                failures.add(err)
            }
            // E.g. two failures give "u1 , HTTP 503 , u2 , empty body".
            Result(success = false, browsingUrlLine = failures.joinToString(" , "))
        }
}
