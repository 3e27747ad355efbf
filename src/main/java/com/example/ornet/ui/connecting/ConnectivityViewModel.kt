/*
 * Backs a connection screen: it keeps LiveData for the local and exit-node IP and location, the
 * chosen connection mode and two startup toggles, and it builds labels for the bridge and VPN
 * location from saved preferences. Local IP data is read through localIpLocationPrefsWriter, and
 * exit-node data through the proxied IP API; both run on the IO dispatcher and publish with
 * postValue. Each setter writes to UserPrefs and to its LiveData, so the screen and storage stay
 * in step. Server selection is passed to settingsRepository inside viewModelScope, and the result
 * goes back through a Boolean callback.
 */
package com.example.ornet.ui.connecting

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.ornet.R
import com.example.ornet.common.SingleLiveEvent
import com.example.ornet.common.ext.isOnline
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.vpn.model.response.slv4.OrnetServer
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.data.remote.ipapi.IpApi
import com.example.ornet.data.remote.ipapi.IpApiProxied
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.util.ConnectionPreferences
import com.example.ornet.util.ExitNodeInfo
import com.example.ornet.util.LocalIpLocationPrefsWriter
import com.example.ornet.util.UserPrefs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class ConnectivityViewModel(
    ipApi : IpApi,
    private val ipApiProxied     : IpApiProxied,
    private val settingsRepository: SettingsRepository,
    private val localIpLocationPrefsWriter: LocalIpLocationPrefsWriter,
    val application: Context
):ViewModel() {

    /**
     * Built from the unproxied ipApi and used only by getExitNodeInfo.
     */
    private val exitNodeInfo = ExitNodeInfo(ipApi)

    val localIp       = MutableLiveData<String>()      // populated by getLocalIpInfo()
    val localLocation = MutableLiveData<String>()      // populated by getLocalIpInfo()

    /**
     * The IP and location fields use setValue, so this must run on the main thread. The progress
     * flags use postValue, so the spinners come back on the next main-loop pass.
     */
    fun clearExitNodeInfo() {
        exitNodeIp.value       = ""
        exitNodeLocation.value = ""
        isNodeIPProgressShow.postValue(true)
        isNodeLocationProgressShow.postValue(true)
    }
    val unavailableLocation = SingleLiveEvent<Unit>()

    fun getLocalIpInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // The callback runs off the main thread, which is why every update uses postValue. If
            // the VPN is on or the response is null, nothing is posted and the old values stay.
            localIpLocationPrefsWriter.refreshIfVpnOff(application) { response, _, vpnOn ->
                if (!vpnOn && response != null) {
                    response.query?.let { localIp.postValue(it) }
                    // Trimming makes whitespace-only fields count as empty. For example, city " "
                    // with country "Germany" gives "Germany".
                    val city    = response.city?.trim() ?: ""
                    val country = response.country?.trim() ?: ""
                    // "City, Country" when both are known, otherwise whichever one is present
                    val location = when {
                        city.isNotEmpty() && country.isNotEmpty() -> "$city, $country"
                        country.isNotEmpty() -> country
                        city.isNotEmpty() -> city
                        else -> null
                    }
                    // If both city and country are empty, no location is posted and the previous
                    // text stays.
                    location?.let { localLocation.postValue(it) }
                }
            }
        }
    }

    val exitNodeIp             = MutableLiveData("")       // populated by getTorIpInfo()
    val exitNodeLocation       = MutableLiveData("")       // populated by getTorIpInfo()
    val isNodeIPProgressShow   = MutableLiveData(true)
    val isNodeLocationProgressShow = MutableLiveData(true)
    val isRefreshEnable        = MutableLiveData(false)
    val isStatusEnable         = MutableLiveData(false)

    fun getTorIpInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null response posts nothing, so both progress bars stay visible.
            ipApiProxied.getIpApiResponse { response, _, _ ->
                response?.let { res ->
                    res.query?.let {
                        exitNodeIp.postValue(it)
                    }
                        exitNodeLocation.postValue("${res.city}, ${res.country}")

                        // Turn progress bars off once their data point is available.
                        isNodeIPProgressShow.postValue(res.query.isNullOrEmpty())
                        // The location spinner depends only on city. A response with a country but
                        // no city keeps it spinning even though a location string was posted.
                        isNodeLocationProgressShow.postValue(res.city.isNullOrEmpty())
                }
            }
        }
    }

    fun getExitNodeInfo() {
        // Runs on viewModelScope's main dispatcher. No field in this ViewModel is updated from the
        // call.
        viewModelScope.launch {
            exitNodeInfo.getExitNodeIpAddress()
        }
    }

    /**
     * If no mode is saved, DIRECT is stored and returned (apply yields DIRECT itself), so later
     * reads find a saved value.
     */
    val connectionModeS: ConnectionMode get() {
        return UserPrefs.getConnectionMode() ?: ConnectionMode.DIRECT.apply {
            UserPrefs.saveConnectionMode(this)
        }
    }

    /** Translated display label for a [Transport] enum value. */
    fun transportLabel(transport: Transport): String {
        // The when is exhaustive, so a new Transport value needs a branch here. SNOWFLAKE and
        // SNOWFLAKE_SQS share one label, and so do CUSTOM and WEBTUNNEL.
        return application.getString(
            when (transport) {
                Transport.NONE           -> R.string.direct_connection
                Transport.OBFS4          -> R.string.obfs4
                Transport.SNOWFLAKE,
                Transport.SNOWFLAKE_SQS  -> R.string.snowflake
                Transport.SNOWFLAKE_AMP  -> R.string.snowflake_amp
                Transport.MEEK           -> R.string.bridge_meek_azure
                Transport.DNSTT          -> R.string.dnstt
                Transport.CUSTOM,
                Transport.WEBTUNNEL      -> R.string.custom_bridge
            }
        )
    }

    /**
     * Returns the user-visible bridge label from persisted state:
     *   - Smart Connect with Tor active → label of the current transport
     *   - Smart Connect otherwise → "Smart Connect"
     *   - Bridges enabled and transport ≠ NONE → transport label
     *   - Otherwise → "Disabled"
     *
     * @param torActive True when Tor is active; with Smart Connect it selects
     *                  the transport label over the Smart Connect label.
     */
    fun getTorBridge(torActive: Boolean = false): String {
        // The order of the branches matters because Smart Connect overrides the bridge setting.
        // With Smart Connect on, torActive false and OBFS4 saved, the result is the Smart Connect
        // label, not obfs4.
        return when {
            org.brarovio.android.util.Prefs.getSmartConnectEnabled() && torActive ->
                transportLabel(org.brarovio.android.util.Prefs.getTransport())
            org.brarovio.android.util.Prefs.getSmartConnectEnabled() ->
                application.getString(R.string.smart_connect)
            UserPrefs.bridgesAreEnabled() &&
                org.brarovio.android.util.Prefs.getTransport() != Transport.NONE ->
                transportLabel(org.brarovio.android.util.Prefs.getTransport())
            else -> "Disabled"
        }
    }

    fun getVpnLocation(): String {
        // Non-premium users get "Free Server" before any server flag is checked. The P2P flag is
        // checked before the best-server flag, so if both are set the result is "P2P".
        if (!UserPrefs.isUserPremium()) return "Free Server"
        val vp = com.example.ornet.common.vpn.util.VpnPreferences
        if (vp.isBestP2pServerSelected) return "P2P"
        if (vp.isBestServerSelected) return "Auto Location"
        return vp.previouslySelectedServer?.country ?: "Auto Location"
    }




    // ─────────────────────────────────────────────────────────────────────────
    // Connect / persist helpers — delegate to [settingsRepository].
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Fetch a server matching [ornet] and, on success, persist it as the
     * currently-selected server. [onComplete] fires with `true` when a
     * server was returned.
     */
    fun fetchAndPersist(
        ornet: OrnetServer,
        onComplete: (Boolean) -> Unit,
    ) {
        viewModelScope.launch {
            // Any exception is logged and turned into null, so onComplete still fires, with false.
            val server = runCatching {
                settingsRepository.fetchServer(
                    countryCode = ornet.countryCode,
                    city        = ornet.city,
                    onInvalidUser = {
                        Timber.tag("ServerSwitchLog")
                            .w("fetchAndPersist: invalid User — auth problem")
                    },
                )
            }.getOrElse { t ->
                Timber.tag("ServerSwitchLog").w(
                    "fetchAndPersist failed: %s: %s",
                    t.javaClass.simpleName,
                    t.message,
                )
                null
            }
            // Only a server that was actually returned replaces the saved selection. On failure
            // the previous server stays.
            server?.let { VpnPreferences.previouslySelectedServer = it }
            onComplete(server != null)
        }
    }

    /**
     * Lets [settingsRepository] pick and persist a server for connecting.
     * [onComplete] fires with the repository's result.
     */
    fun pickAndPersistForConnect(onComplete: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The repository's result reaches the caller unchanged, on the main dispatcher.
            val ok = settingsRepository.pickAndPersistForConnect()
            onComplete(ok)
        }
    }




    // LiveData for connect-on-launch state
    val connectOnLaunch = MutableLiveData(UserPrefs.torConnectOnLaunch())

    // LiveData for show panel on startup state
    val showPanelOnStart = MutableLiveData(UserPrefs.showPanelOnStart())


    /**
     * A one-shot event sent by updateConnectionMode. connectionModeS instead reads the saved value
     * each time it is accessed.
     */
    val connectionMode = SingleLiveEvent<ConnectionMode>()


    fun updateConnectionMode(mode: ConnectionMode) {
        // The mode is saved before it is posted, so an observer that reads UserPrefs when the
        // event arrives sees the new mode.
        UserPrefs.saveConnectionMode(mode)
        connectionMode.postValue(mode)
    }

    // Public setter to update connect on launch preference
    fun setConnectOnLaunch(value: Boolean) {
        // postValue is delivered later, so the preference is already written by the time observers
        // get the new value.
        connectOnLaunch.postValue(value)
        UserPrefs.saveTorConnectOnLaunch(value)
    }


    // Public setter to update show panel on startup preference
    fun setShowPanelOnStartup(value: Boolean) {
        showPanelOnStart.postValue(value)
        UserPrefs.saveShowPanelOnStart(value)
    }

    fun onClick(clickActionType: ClickActionType) {
        // When offline, a click neither saves nor posts a mode.
        if (!isOnline(application)) return
        val newConnectionMode = when (clickActionType) {
            ClickActionType.DIRECT -> ConnectionMode.DIRECT
            ClickActionType.TOR    -> ConnectionMode.TOR
            ClickActionType.VPN    -> ConnectionMode.VPN
        }
        updateConnectionMode(newConnectionMode)
    }

    fun onConnectBridgeClick() {
    }

    fun shouldCloseScreenOnConnect(): Boolean {
        // With the startup panel turned off this always returns false, whatever
        // ConnectionPreferences says.
        return if (UserPrefs.showPanelOnStart())
            ConnectionPreferences.shouldDestroyConnectionScreenAfterConnect()
        else false
    }

    /**
     * Maps one-to-one onto ConnectionMode in onClick.
     */
    enum class ClickActionType { DIRECT, TOR, VPN }
}
