/*
 * Maps each bridge choice to an id, the pluggable-transport name used by torrc and IPtProxy, and
 * the torrc lines that turn it on. Stored ids come back through fromId. getTorConfig reads
 * built-in bridges or the saved Prefs list. stop ends the matching client through one lazily
 * created Controller shared by every constant.
 */
package com.example.ornet.common.orbot.service.circumvention

import android.content.Context
import io.nekohasekai.IPtProxy.Controller
import io.nekohasekai.IPtProxy.OnTransportEvents
import org.brarovio.android.util.Prefs

enum class Transport(val id: String) {
    NONE("none"),
    MEEK("meek"),
    OBFS4("obfs4"),
    SNOWFLAKE("snowflake"),
    SNOWFLAKE_AMP("snowflakeAmp"),
    SNOWFLAKE_SQS("snowflakeSqs"),
    WEBTUNNEL("webtunnel"),
    CUSTOM("custom"),
    DNSTT("dnstt");

    /** The pluggable transport's name in torrc and IPtProxy; null for NONE and CUSTOM. */
    val ptName: String?
        get() = when (this) {
            NONE, CUSTOM -> null
            MEEK -> "meek_lite"
            // All three snowflake variants share one client name, so stopping any of them stops
            // the same IPtProxy client.
            SNOWFLAKE, SNOWFLAKE_AMP, SNOWFLAKE_SQS -> "snowflake"
            else -> id
        }

    /**
     * torrc lines for this transport: "UseBridges 1" and one "Bridge" line per bridge (built-in
     * ones, or the saved list for CUSTOM and DNSTT); "UseBridges 0" for NONE.
     */
    fun getTorConfig(context: Context): List<String> {
        // Built-in bridges are loaded only for constants that use them, while CUSTOM and DNSTT
        // read Prefs instead.
        val builtIn = if (this == NONE || this == CUSTOM || this == DNSTT) null else BuiltInBridges.getInstance(context)
        val bridges = when (this) {
            NONE -> return listOf("UseBridges 0")
            OBFS4 -> builtIn?.obfs4.orEmpty()
            MEEK -> builtIn?.meek.orEmpty()
            WEBTUNNEL -> builtIn?.webtunnel.orEmpty()
            SNOWFLAKE, SNOWFLAKE_AMP, SNOWFLAKE_SQS -> builtIn?.snowflake.orEmpty()
            // Blank saved lines are dropped, so a saved list of only blank lines yields just
            // "UseBridges 1".
            CUSTOM, DNSTT -> Prefs.getBridgesList().filter { it.isNotBlank() }.map { Bridge(it) }
        }
        // For example, two obfs4 bridges give three lines: "UseBridges 1", then two "Bridge ..."
        // lines, each with its raw text trimmed.
        return listOf("UseBridges 1") + bridges.map { "Bridge " + it.raw.trim() }
    }

    /** Stops this transport's client in IPtProxy, if it runs. */
    fun stop() {
        ptName?.let { controller.stop(it) }
    }

    companion object {
        val controller: Controller by lazy { Controller() }

        private val statusCollector = object : OnTransportEvents {
            override fun stopped(id: String?, e: java.lang.Exception?) {
                id ?: return
                if (e != null) {
                    e.localizedMessage
                }
            }

            override fun error(id: String?, e: java.lang.Exception?) {
                id ?: return

                e.toString()
            }

            override fun connected(id: String?) {
                id ?: return
            }
        }

        /**
         * Any id not listed, including NONE's own, maps to NONE.
         */
        fun fromId(id: String): Transport = when (id) {
            MEEK.id -> MEEK
            OBFS4.id -> OBFS4
            SNOWFLAKE.id -> SNOWFLAKE
            SNOWFLAKE_AMP.id -> SNOWFLAKE_AMP
            SNOWFLAKE_SQS.id -> SNOWFLAKE_SQS
            WEBTUNNEL.id -> WEBTUNNEL
            DNSTT.id -> DNSTT
            CUSTOM.id -> CUSTOM
            else -> NONE
        }

        var stateLocation: String = ""

    }

}
