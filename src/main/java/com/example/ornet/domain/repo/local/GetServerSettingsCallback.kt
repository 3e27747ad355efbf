/*
 * Handles the settings reply by decoding its body into a JSON string and parsing that string into
 * two models. One model is published, and several of its values are persisted across preference
 * stores. Suggestion sites are seeded, and the raw string is handed to the settings module. Only
 * then is the coroutine resumed with the other model. The installation ID is taken from the reply
 * only while no valid one is stored. JSON and Gson parse failures resume the caller with the
 * exception, and a network error resumes it with a Failure.
 */
package com.example.ornet.domain.repo.local

import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.android.volley.VolleyError
import com.example.ornet.common.resource.Resource
import com.example.ornet.common.singbox.config.SingBoxConfigBuilder
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.domain.model.AFLSettings
import com.example.ornet.domain.model.HRL
import com.example.ornet.domain.model.OrNetSettings
import com.example.ornet.util.CrossProcessPrefs
import com.example.ornet.util.UserPrefs
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.obroria.plib.encryption.TFVEncryption
import com.obroria.plib.interfaces.OnServerResponse
import com.obroria.plib.utils.Utils
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class GetServerSettingsCallback(
    private val cont: CancellableContinuation<Resource<AFLSettings>?>,
    private val repository: SettingsRepository
) : OnServerResponse {
    override fun onReponse(error: String?, response: String?) {
        val local = cont
        var data: String? = null
        try {
            // A null body leaves jsonResponse null, so neither res nor iid is read from it.
            val jsonResponse = error?.let { JSONObject(it) }
            data = TFVEncryption.tfvDecompress(
                jsonResponse?.get("res")?.toString() ?: "",
                Utils.getBundleID("com.ornet.torbrowser")
            )
            // Persist the server-supplied installation ID when no valid one is stored yet.
            VpnPreferences.let { prefs ->
                if (!prefs.isValidInstallationID(prefs.installationID())) {
                    // Failures while adopting the server ID are swallowed, so they cannot stop the
                    // settings from being decoded.
                    try {
                        val serverIid = jsonResponse?.optString("iid").orEmpty()
                        if (prefs.isValidInstallationID(serverIid)) {
                            prefs.saveInstallationID(serverIid)
                        }
                    } catch (_: Exception) {
                        /* ignore */
                    }
                }
            }
        } catch (e: JSONException) {
            // Returning here keeps the second block from resuming the same continuation again.
            local.resumeWithException(e)
            return
        }

        try {
            val gson = Gson()
            // Both models are read from the same string, and null data is parsed as an empty
            // object.
            val settings = gson.fromJson(data ?: "{}", AFLSettings::class.java)
            val orNetSettings = gson.fromJson(data ?: "{}", OrNetSettings::class.java)
            // Limits are logged in seconds, as the backend sent them.
            val rawLimits = runCatching { JSONObject(data ?: "{}") }.getOrNull()
            Timber.tag("ServerSwitchLog").i(
                "limits API e.s.t=%s (sent=%s) m.b.s.s=%s (sent=%s) — seconds as received",
                rawLimits?.opt("e.s.t"), rawLimits?.has("e.s.t") ?: false,
                rawLimits?.opt("m.b.s.s"), rawLimits?.has("m.b.s.s") ?: false
            )
            repository.orNetSettings.postValue(orNetSettings)

            // The list is saved only when the key is sent. An absent key keeps the stored list,
            // while a null value stores an empty one.
            if (rawLimits?.has("h.r.l") == true) {
                UserPrefs.saveHomeRecommendedSitesJson(
                    gson.toJson(orNetSettings.hrl ?: emptyList<HRL>())
                )
            }
            CrossProcessPrefs.saveVpnLogPushEnabled(orNetSettings.isVpnLogPushEnabled())
            UserPrefs.saveIaf(orNetSettings.iaf)
            SingBoxConfigBuilder.saveBcu(repository.context, orNetSettings.bcu)
            CrossProcessPrefs.saveServerLimits(orNetSettings.est, orNetSettings.mbss)
            repository.addSuggestionSitesToDatabase(orNetSettings.tAF)
            SettingsModuleManager.applyBackendSettings(data)
            // The caller is resumed last, after every store and the settings module have received
            // the new values.
            cont.resume(Resource.Success(settings))
        } catch (e: JSONException) {
            cont.resumeWithException(e)
        } catch (e: JsonParseException) {
            cont.resumeWithException(e)
        }
    }

    override fun onError(error: VolleyError?) {
        error?.run {
            cont.resume(Resource.Failure(error.message ?: "something went wrong"))
        }
    }
}
