/*
 * Checks browsing through the SOCKS port by building one client from that port and reusing it for
 * every URL, where a null from tryOnce counts as success.
 */
package com.example.ornet.common.tor.logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Tries each URL through the SOCKS proxy; stops at the first success, else "url1 , err1 , url2 , err2 ..." */
internal suspend fun runProbe2(socksPort: Int): TorBrowsingProbe.Result = withContext(Dispatchers.IO) {
    val client = TorBrowsingProbe.buildSocksClient(socksPort)

    // Capacity is twice the URL count via shl 1, since each failed URL adds two entries: the URL
    // and then its error.
    val failures = ArrayList<String>(TorBrowsingProbe.urls.size shl 1)
    for (url in TorBrowsingProbe.urls) {
        val err = TorBrowsingProbe.tryOnce(client, url)
        if (err == null) {
            // success: report the reachable URL
            return@withContext TorBrowsingProbe.Result(true, url)
        }
        failures.add(url)
        failures.add(err)
    }
    // all failed: join url/error pairs into a single string separated by " , "
    TorBrowsingProbe.Result(false, failures.joinToString(" , "))
}
