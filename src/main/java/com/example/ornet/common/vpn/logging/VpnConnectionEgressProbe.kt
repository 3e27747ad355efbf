package com.example.ornet.common.vpn.logging

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * HTTPS requests to IP-echo endpoints; succeeds on the first accepted response.
 */
object VpnConnectionEgressProbe {

    /** IP-echo endpoints, tried in order. */
    private val urls: List<String> = listOf(
        "https://icanhazip.com",
        "https://api.myip.com",
        "https://check.brarovio.org/api/ip"
    )

    /** @param success whether a useful response was received after possibly trying all [urls]. */
    data class Result(
        val success: Boolean,
        /**
         * When failed: per-endpoint block — URL, duration, error. Full list (all tried), in order.
         * When success: empty.
         */
        val failureLine: String
    )

    /**
     * Each attempt makes one connection with no retry, and callTimeout caps the whole call,
     * redirects included. With all three endpoints failing, runProbe can take about 24 seconds.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .followRedirects(true)
            .followSslRedirects(true)
            .callTimeout(8_000, TimeUnit.MILLISECONDS)
            .connectTimeout(8_000, TimeUnit.MILLISECONDS)
            .readTimeout(8_000, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * @return null and the duration if a 2xx with an accepted body; else a line describing the error and the duration.
     */
    private fun tryOnce(url: String): Pair<String?, Long> {
        val t0 = System.currentTimeMillis()
        return try {
            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            val errLine = client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    "HTTP ${response.code}"
                } else {
                    // A whitespace-only body is trimmed to empty and counts as a failure.
                    val body = response.body?.string()?.trim().orEmpty()
                    if (body.isEmpty()) {
                        "empty body"
                    } else {
                        // JSON endpoints must contain an ip key; plain-text bodies are accepted as is
                        val valid = (!url.contains("api.myip.com") || body.contains("\"ip\"")) &&
                            (!url.contains("brarovio.org") || body.contains("\"IP\"") || body.contains("\"ip\""))
                        if (!valid) "invalid body" else null
                    }
                }
            }
            Pair(errLine, System.currentTimeMillis() - t0)
        } catch (e: Exception) {
            val dt = System.currentTimeMillis() - t0
            // The message is cut to 200 characters and newlines become spaces, so it fits the one
            // error line of its block.
            Pair("${e.javaClass.simpleName}: ${e.message?.take(200)?.replace('\n',' ') ?: "unknown"}", dt)
        }
    }

    /**
     * @return success (some URL in [urls] gave an accepted response) or the failures of all URLs.
     */
    suspend fun runProbe(): Result = withContext(Dispatchers.IO) {
        val allFailureBlocks = mutableListOf<String>()
        // Endpoints are tried one after another, never in parallel.
        for (url in urls) {
            val (errLine, dtMs) = tryOnce(url)
            if (errLine == null) {
                // First success wins; earlier failures are not reported.
                return@withContext Result(
                    success = true,
                    failureLine = ""
                )
            }
            // Each block is three lines: URL, time taken, then error. Joining blocks with a
            // newline leaves no blank line between them.
            allFailureBlocks.add(
                "$url\nTime taken: ${dtMs}ms\n$errLine"
            )
        }
        Result(
            success = false,
            failureLine = allFailureBlocks.joinToString("\n")
        )
    }
}
