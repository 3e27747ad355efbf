package org.brarovio.android.util

import android.content.Context
import android.content.SharedPreferences
import com.example.ornet.common.orbot.service.circumvention.Transport

/**
 * The Tor connection settings (transport, bridges, smart connect, exit nodes), kept in their own
 * preferences file. OrNetApplication hands in the context before anything reads them.
 */
object Prefs {
    private const val FILE = "tor_prefs"
    private const val KEY_TRANSPORT = "transport"
    private const val KEY_BRIDGES = "bridges"
    private const val KEY_BRIDGE_COUNTRY = "bridgeCountry"
    private const val KEY_SMART_CONNECT = "smartConnect"
    private const val KEY_SMART_CONNECT_ENABLED = "smartConnectEnabled"
    private const val KEY_MANUAL_TRANSPORT = "smartConnectManualTransport"
    private const val KEY_MANUAL_BRIDGES = "smartConnectManualBridges"
    private const val KEY_EXIT_NODES = "exitNodes"
    private const val KEY_SOCKS_PORT = "proxySocksPort"
    private const val KEY_USE_VPN = "useVpn"
    private const val KEY_VERSION_FOR_UPDATE = "currentVersionForUpdate"
    private const val KEY_GEOIP_REINSTALL = "geoIpReinstallNeeded"

    private lateinit var prefs: SharedPreferences

    fun setContext(context: Context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    }

    private fun edit(block: SharedPreferences.Editor.() -> Unit) = prefs.edit().apply(block).apply()

    // Bridge lines hold spaces, never line breaks, so the list is stored one line a bridge.
    private fun readList(key: String): List<String> =
        prefs.getString(key, "").orEmpty().split('\n').filter { it.isNotBlank() }

    private fun writeList(key: String, value: List<String>) = edit { putString(key, value.joinToString("\n")) }

    /** An unknown or missing id reads as [Transport.NONE]. */
    fun getTransport(): Transport = Transport.fromId(prefs.getString(KEY_TRANSPORT, null) ?: Transport.NONE.id)
    fun setTransport(transport: Transport) = edit { putString(KEY_TRANSPORT, transport.id) }

    fun getBridgesList(): List<String> = readList(KEY_BRIDGES)
    fun setBridgesList(bridges: List<String>) = writeList(KEY_BRIDGES, bridges)

    /** Null when no bridge country is set. */
    fun getBridgeCountry(): String? = prefs.getString(KEY_BRIDGE_COUNTRY, null)
    fun setBridgeCountry(country: String?) = edit { putString(KEY_BRIDGE_COUNTRY, country) }

    /** Whether the next connect lets smart connect pick the transport. */
    fun getSmartConnect(): Boolean = prefs.getBoolean(KEY_SMART_CONNECT, false)
    fun setSmartConnect(smartConnect: Boolean) = edit { putBoolean(KEY_SMART_CONNECT, smartConnect) }

    /** The user's smart connect switch. */
    fun getSmartConnectEnabled(): Boolean = prefs.getBoolean(KEY_SMART_CONNECT_ENABLED, false)
    fun setSmartConnectEnabled(enabled: Boolean) = edit { putBoolean(KEY_SMART_CONNECT_ENABLED, enabled) }

    /** Keeps the user's own transport while smart connect is on. */
    fun setSmartConnectManualTransport(transport: Transport) = edit { putString(KEY_MANUAL_TRANSPORT, transport.id) }

    /** Keeps the user's own bridges while smart connect is on. */
    fun setSmartConnectManualBridges(bridges: List<String>) = writeList(KEY_MANUAL_BRIDGES, bridges)

    /** Puts back the transport and bridges kept by the two setters above. */
    fun restoreManualBridges() {
        setTransport(Transport.fromId(prefs.getString(KEY_MANUAL_TRANSPORT, null) ?: Transport.NONE.id))
        setBridgesList(readList(KEY_MANUAL_BRIDGES))
    }

    /** Null until an exit country is chosen; "" means any exit. */
    fun getExitNodes(): String? = prefs.getString(KEY_EXIT_NODES, null)
    fun setExitNodes(exitNodes: String) = edit { putString(KEY_EXIT_NODES, exitNodes) }

    /** Null until the Tor service has stored its SOCKS port. */
    fun getProxySocksPort(): String? = prefs.getString(KEY_SOCKS_PORT, null)

    fun putUseVpn(useVpn: Boolean) = edit { putBoolean(KEY_USE_VPN, useVpn) }

    fun getCurrentVersionForUpdate(): Int = prefs.getInt(KEY_VERSION_FOR_UPDATE, 0)
    fun setCurrentVersionForUpdate(version: Int) = edit { putInt(KEY_VERSION_FOR_UPDATE, version) }

    fun setGeoIpReinstallNeeded(needed: Boolean) = edit { putBoolean(KEY_GEOIP_REINSTALL, needed) }

    // Property forms of the same values; their JVM names differ from the functions above.
    var transport: Transport
        @JvmName("transportValue") get() = getTransport()
        @JvmName("transportValue") set(value) = setTransport(value)

    var bridgesList: List<String>
        @JvmName("bridgesListValue") get() = getBridgesList()
        @JvmName("bridgesListValue") set(value) = setBridgesList(value)

    var smartConnect: Boolean
        @JvmName("smartConnectValue") get() = getSmartConnect()
        @JvmName("smartConnectValue") set(value) = setSmartConnect(value)

    val smartConnectEnabled: Boolean
        @JvmName("smartConnectEnabledValue") get() = getSmartConnectEnabled()
}
