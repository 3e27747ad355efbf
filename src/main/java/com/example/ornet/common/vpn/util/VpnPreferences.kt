/*
 * Stores VPN settings and hands out the installation ID. The tier and connection flags go through
 * Prefs. The installation ID lives in its own private SharedPreferences file and is mirrored into
 * a state flow, so callers can suspend until a valid value exists. Launch state and the previously
 * selected server are delegated to SingBoxServiceManager. Both tier setters push the recomputed
 * tier to CrossProcessPrefs.
 */
package com.example.ornet.common.vpn.util

import android.content.Context
import androidx.core.content.edit
import com.example.ornet.application.OrNetApplication
import com.example.ornet.common.singbox.api.SingBoxServiceManager
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult
import com.example.ornet.util.CrossProcessPrefs
import com.pixplicity.easyprefs.library.Prefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

object VpnPreferences {

    /**
     * The flow is seeded on first access with the stored ID, which may still be empty.
     * saveInstallationID updates it, so a pending awaitInstallationID resumes once a valid value
     * is written.
     */
    private val installationIdFlow: MutableStateFlow<String> by lazy {
        MutableStateFlow(installationID())
    }

    /** Suspends until a valid installation ID is available. */
    suspend fun awaitInstallationID(): String =
        installationIdFlow.first { isValidInstallationID(it) }

    /**
     * A blank string and the literal text "null" both count as missing.
     */
    fun isValidInstallationID(installationId: String): Boolean {
        return !installationId.isBlank() && installationId != "null"
    }

    /**
     * The best flag wins over the p2p flag. With nothing saved, the best flag defaults to true, so
     * a fresh install reports "best". Only when both flags are false is the tier empty.
     */
    fun currentServerTier(): String = when {
        isBestServerSelected    -> "best"
        isBestP2pServerSelected -> "p2p"
        else                   -> ""
    }

    /**
     * The flag is written before the tier is recomputed, so CrossProcessPrefs receives a tier that
     * already reflects the new value.
     */
    fun saveIsBestPP2pServerSelected(isBestPServerSelected: Boolean) {
        Prefs.putBoolean(BEST_P2P_SERVER_SELECTED, isBestPServerSelected)
        CrossProcessPrefs.saveServerTier(currentServerTier())
    }
    fun saveVpnConnected(vpnConnected: Boolean) {
        Prefs.putBoolean(VPN_CONNECTION, vpnConnected)
    }
    fun saveVpnStateAtLaunch(vpnState: String) {
        SingBoxServiceManager.saveVpnStateAtLaunch(vpnState)
    }

    val vpnStateAtLaunch: String
        get() = SingBoxServiceManager.vpnStateAtLaunch

    val isBestP2pServerSelected: Boolean
        get() = Prefs.getBoolean(BEST_P2P_SERVER_SELECTED, false)

    fun saveIsBestServerSelected(isBestServerSelected: Boolean) {
        Prefs.putBoolean(BEST_SERVER_SELECTED, isBestServerSelected)
        CrossProcessPrefs.saveServerTier(currentServerTier())
    }

    val isBestServerSelected: Boolean
        get() = Prefs.getBoolean(BEST_SERVER_SELECTED, true)

    fun saveInstallationID(installationID: String) {
        val prefs = OrNetApplication.appContext
            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs.edit { putString(IID, installationID) }
        installationIdFlow.value = installationID
    }

    /**
     * This reads the separate iidPref file, not Prefs, and returns an empty string when no ID has
     * been saved.
     */
    fun installationID(): String {
        val context: Context = OrNetApplication.appContext
        val sharedPreferences =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getString(IID, "") ?: ""
    }


    val isVpnConnected: Boolean
        get() = Prefs.getBoolean(VPN_CONNECTION, false)

    /**
     * Assigning null is ignored and keeps the previously stored server.
     */
    var previouslySelectedServer: FetchServerResult?
        get() = SingBoxServiceManager.previousSelectServerV4
        set(previouslyFetchedServer) {
            previouslyFetchedServer?.let(SingBoxServiceManager::setPreviousSelectServerV4)
        }

    private const val IID = "iid"

    private const val PREF_NAME = "iidPref"


    private const val BEST_P2P_SERVER_SELECTED: String = "bestP2pServerSelected"

    private const val BEST_SERVER_SELECTED: String = "bestServerSelected"

    private const val VPN_CONNECTION: String = "vpnConnection"


}
