package com.example.ornet.domain.repo.local

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.example.ornet.common.resource.Resource
import com.example.ornet.common.vpn.model.response.VpnRequestCountry
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult
import com.example.ornet.common.vpn.model.response.slv4.PremiumServers
import com.example.ornet.common.vpn.model.response.slv4.Slv4Server
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.domain.model.AFLSettings
import com.example.ornet.domain.model.OrNetSettings
import com.example.ornet.util.CrossProcessPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obroria.plib.OrNetApi
import com.obroria.plib.encryption.TFVEncryption
import com.obroria.plib.interfaces.OnServerResponse
import com.obroria.plib.utils.Utils
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * The app's server-side settings and the VPN server lists, fetched from the backend. Settings land
 * in [orNetSettings] and the preferences; the free suggestion sites go to the database.
 */
class SettingsRepository(val context: Context, val suggestionRepository: SuggestionRepository) {

    val orNetSettings = MutableLiveData<OrNetSettings>()

    val slv4PremiumServers = MutableLiveData<PremiumServers?>()

    private var freeServers: List<Slv4Server> = emptyList()

    private var vpnRequestCountries: List<VpnRequestCountry>? = null

    fun getOrNetSettings(): LiveData<OrNetSettings> = orNetSettings

    fun getAllSearchEngine(): OrNetSettings? = orNetSettings.value

    suspend fun getServerSettings(installationAppId: String?): Resource<AFLSettings>? =
        suspendCancellableCoroutine { cont ->
            OrNetApi.getAppSetting(context, installationAppId, GetServerSettingsCallback(cont, this))
        }

    suspend fun getUtcTime(): Resource<String> = suspendCancellableCoroutine { cont ->
        OrNetApi.processApiRequest(context, VpnPreferences.installationID(), response = GetUtcTimeCallback(cont), api = "getUtcTime")
    }

    suspend fun addCountryCount(countryName: String): Resource<Unit> = suspendCancellableCoroutine { cont ->
        OrNetApi.processApiRequest(
            context, VpnPreferences.installationID(), hashMapOf("countryName" to countryName),
            AddCountryCountCallback(cont), "addCountryCount"
        )
    }

    /** The countries fetched last in this process, or null before the first success. */
    fun cachedVpnRequestCountries(): List<VpnRequestCountry>? = vpnRequestCountries

    suspend fun getVpnRequestCountries(): Resource<List<VpnRequestCountry>> {
        val result = request("getVpnRequestCountries")
        if (result !is Resource.Success) return result as Resource.Failure
        val countries: List<VpnRequestCountry> = Gson().fromJson(
            result.data.optJSONArray("countries")?.toString() ?: "[]",
            object : TypeToken<List<VpnRequestCountry>>() {}.type
        )
        vpnRequestCountries = countries
        return Resource.Success(countries)
    }

    /** Loads the free and premium server lists; the premium ones are posted to [slv4PremiumServers]. */
    suspend fun slv4(installationId: String): Resource<PremiumServers> {
        val result = request("slv4", installationId = installationId)
        if (result !is Resource.Success) return result as Resource.Failure
        val gson = Gson()
        freeServers = gson.fromJson(
            result.data.optJSONArray("free")?.toString() ?: "[]",
            object : TypeToken<List<Slv4Server>>() {}.type
        )
        val premium = gson.fromJson(result.data.toString(), PremiumServers::class.java)
        slv4PremiumServers.postValue(premium)
        return Resource.Success(premium)
    }

    /** Size of the free list and the selected tier, as the connection logs report them. */
    val serverListStateToken: String
        get() = "${freeServers.size}, ${VpnPreferences.currentServerTier().ifBlank { "none" }}"

    /**
     * Asks the backend for a server in the given location; null when the location is unavailable
     * (onUnavailable gets the server's title and message first). An authentication error calls
     * onInvalidUser before it is thrown.
     */
    suspend fun fetchServer(
        countryCode: String?,
        city: String?,
        onInvalidUser: (() -> Unit)? = null,
        onUnavailable: ((title: String, message: String) -> Unit)? = null,
        serverTier: String? = VpnPreferences.currentServerTier(),
        serverType: String? = null,
        excludedIps: Set<String> = emptySet(),
    ): FetchServerResult? {
        val params = hashMapOf(
            "countryCode" to countryCode.orEmpty(), "city" to city.orEmpty(), "serverTier" to serverTier.orEmpty(),
            "serverType" to serverType.orEmpty(), "excludedIps" to excludedIps.joinToString(",")
        )
        val startedAt = android.os.SystemClock.elapsedRealtime()
        return try {
            suspendCancellableCoroutine { cont ->
                OrNetApi.processApiRequest(
                    context, VpnPreferences.installationID(), params, FetchServerCallback(
                        startedAt, cont, this, countryCode, city, onUnavailable, serverTier, serverType, excludedIps
                    ), "gscv4.1"
                )
            }
        } catch (e: VolleyError) {
            if ((e.networkResponse?.statusCode ?: 0) in 401..403) onInvalidUser?.invoke()
            throw e
        }
    }

    suspend fun fetchServer(selectedServerName: String?, selectedRegion: String?): FetchServerResult? =
        fetchServer(countryCode = selectedServerName, city = selectedRegion)

    /**
     * Fetches a server for the location chosen last and keeps it as the one to connect to. False
     * when no server could be had.
     */
    suspend fun pickAndPersistForConnect(): Boolean {
        val chosen = runCatching { VpnPreferences.previouslySelectedServer }.getOrNull()
        val server = runCatching { fetchServer(chosen?.countryCode, chosen?.city) }.getOrNull() ?: return false
        VpnPreferences.previouslySelectedServer = server
        return true
    }

    /** Back to the free tier: the best (random) server, no P2P. */
    fun setFreeRandomServer() {
        VpnPreferences.saveIsBestPP2pServerSelected(false)
        VpnPreferences.saveIsBestServerSelected(true)
    }

    suspend fun resetToFreeTierSelection() {
        setFreeRandomServer()
        pickAndPersistForConnect()
    }

    /** Seconds from the "t.t.t" setting, one minute until settings are loaded. */
    fun getTroubleshootTimeoutMs(): Long = (orNetSettings.value?.ttt?.toLongOrNull() ?: 60L) * 1000L

    fun isTorLogPushEnabled(): Boolean = orNetSettings.value?.isTorLogPushEnabled() == true

    fun isVpnLogPushEnabled(): Boolean = CrossProcessPrefs.isVpnLogPushEnabled()

    suspend fun pushServerListLogs(log: String): Resource<JSONObject> =
        request("pushServerListLogs", hashMapOf("log" to log))

    suspend fun pushTorConnectionLogs(params: HashMap<String, String>): Resource<JSONObject> =
        request("pushTorConnectionLogs", params)

    suspend fun pushVpnConnectionLogs(params: HashMap<String, String>): Resource<JSONObject> =
        request("pushVpnConnectionLogs", params)

    /**
     * One backend call: the reply's "res" is decrypted and its "result" returned when "success" is
     * true; otherwise the message (or the network error) is the failure.
     */
    private suspend fun request(
        api: String, params: HashMap<String, String> = HashMap(),
        installationId: String = VpnPreferences.installationID(),
    ): Resource<JSONObject> = suspendCancellableCoroutine { cont ->
        OrNetApi.processApiRequest(context, installationId, params, object : OnServerResponse {
            override fun onReponse(error: String?, response: String?) {
                if (!cont.isActive) return
                val reply = runCatching {
                    JSONObject(TFVEncryption.tfvDecompress(JSONObject(error ?: "").getString("res"), Utils.getBundleID("com.ornet.torbrowser")))
                }.getOrNull()
                cont.resume(
                    when {
                        reply == null -> Resource.Failure("$api: unreadable reply")
                        reply.optBoolean("success") -> Resource.Success(reply.optJSONObject("result") ?: JSONObject())
                        else -> Resource.Failure(reply.optString("message", "$api failed"))
                    }
                )
            }

            override fun onError(error: VolleyError?) {
                if (cont.isActive) cont.resume(Resource.Failure(error?.message ?: "$api failed"))
            }
        }, api)
    }
}
