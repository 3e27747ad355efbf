package com.example.ornet.common.orbot.service.circumvention

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Asks the circumvention API which transport (and bridges) to use from a country. */
object AutoConf {
    private val transports = listOf("obfs4", "snowflake", "webtunnel", "meek", "dnstt")

    /**
     * Returns the recommended transport with bridge lines; an empty list means the transport's
     * built-in bridges. Distributed bridge lines come back as [Transport.CUSTOM]. With no
     * recommendation, NONE, or SNOWFLAKE when [cannotConnectWithoutPt]. Null when the answer names no
     * transport this app knows.
     */
    suspend fun do_(context: Context, country: String?, cannotConnectWithoutPt: Boolean): Pair<Transport, List<String>>? =
        withContext(Dispatchers.IO) {
            val settings = MoatApi.settings(country?.lowercase(), transports).settings.orEmpty()
            val bridges = settings.firstOrNull()?.bridges
                ?: return@withContext (if (cannotConnectWithoutPt) Transport.SNOWFLAKE else Transport.NONE) to emptyList()
            val lines = bridges.bridgeStrings.orEmpty().filter { it.isNotBlank() }
            when {
                bridges.source != "builtin" && lines.isNotEmpty() -> Transport.CUSTOM to lines
                else -> Transport.fromId(bridges.type).takeIf { it != Transport.NONE }?.let { it to emptyList() }
            }
        }
}
