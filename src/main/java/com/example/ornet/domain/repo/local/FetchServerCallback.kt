/*
 * Turns the reply to a server fetch into the result of a suspended coroutine. A usable reply gives
 * a parsed server with decompressed credentials. An unavailable location or a reply of the wrong
 * type gives null, and a parse or network failure gives an exception. The start time and the
 * filter values are used only in log lines. The optional listener receives the title and message
 * when a location is unavailable.
 */
package com.example.ornet.domain.repo.local

import android.os.SystemClock
import com.android.volley.VolleyError
import com.example.ornet.R
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult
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

internal class FetchServerCallback(
    private val startedAt: Long,
    private val cont: CancellableContinuation<FetchServerResult?>,
    private val repository: SettingsRepository,
    private val effectiveCountryCode: String?,
    private val effectiveCity: String?,
    private val onUnavailable: ((title: String, message: String) -> Unit)?,
    private val serverTier: String?,
    private val serverType: String?,
    private val excludedIps: Set<String>
) : OnServerResponse {
    override fun onReponse(error: String, response: String) {
        // Resuming a continuation that has already been resumed would throw, so late replies are
        // only logged.
        if (!cont.isActive) {
            Timber.tag("ServerSwitchLog")
                .w("fetch RES ignored — continuation already resumed/cancelled")
            return
        }
        // The second argument carries the reply type, and any type other than the expected tag
        // resolves to null without an attempt to parse.
        if (response != "gscv4.1") {
            Timber.tag("ServerSwitchLog")
                .w("fetch RES wrong type '%s' (want '%s') — null", response, "gscv4.1")
            cont.resume(null)
            return
        }
        try {
            // The first argument holds the JSON body, whose res field is decompressed with the
            // bundle key before the inner result object is read.
            val jsonResponse = JSONObject(error)
            val decrypted = TFVEncryption.tfvDecompress(
                jsonResponse.getString("res"),
                Utils.getBundleID("com.ornet.torbrowser")
            )
            val payload = JSONObject(decrypted).optJSONObject("result")
            // available defaults to true when absent, so a payload is usable unless it says false
            // or has no ip; for example {"available":true,"ip":""} takes the unavailable branch.
            if (payload != null && payload.optBoolean("available", true) && payload.optString("ip").isNotBlank()) {
                val fetchResult =
                    Gson().fromJson(payload.toString(), FetchServerResult::class.java)
                fetchResult.decryptedCreds = fetchResult.decompressCreds()
                // A successful fetch clears any unavailable location that was stored earlier.
                com.example.ornet.util.CrossProcessPrefs.clearUnavailableLocation()
                Timber.tag("VpnLaunchFlow").i(
                    "fetchServer result: ip=%s country=%s city=%s (requested cc='%s' city='%s' tier='%s' type='%s' excluded=%s)",
                    fetchResult.ip, fetchResult.country, fetchResult.city,
                    effectiveCountryCode, effectiveCity, serverTier, serverType, excludedIps
                )
                Timber.tag("ServerSwitchLog").i(
                    "fetch RES ip=%s cc=%s city=%s credsLen=%d wasExcluded=%s in %dms",
                    fetchResult.ip, fetchResult.countryCode, fetchResult.city,
                    fetchResult.decryptedCreds?.length ?: -1,
                    excludedIps.contains(fetchResult.ip), SystemClock.elapsedRealtime() - startedAt
                )
                cont.resume(fetchResult)
            } else {
                // A blank or absent server title or message falls back to the localized default
                // string.
                val title = payload?.optString("title")
                    ?.takeIf { it.isNotBlank() }
                    ?: repository.context.getString(R.string.location_unavailable_title)
                val message = payload?.optString("message")
                    ?.takeIf { it.isNotBlank() }
                    ?: repository.context.getString(R.string.location_unavailable_message)
                Timber.tag("ServerSwitchLog").i(
                    "fetch RES unavailable cc='%s' city='%s' title='%s' in %dms",
                    effectiveCountryCode, effectiveCity,
                    title, SystemClock.elapsedRealtime() - startedAt
                )
                // The listener runs before the resume, so its side effects are in place when the
                // caller continues with null.
                onUnavailable?.invoke(title, message)
                cont.resume(null)
            }
        } catch (e: JSONException) {
            Timber.tag("ServerSwitchLog").e(e, "fetch RES parse failed")
            cont.resumeWithException(e)
        } catch (e: JsonParseException) {
            Timber.tag("ServerSwitchLog").e(e, "fetch RES parse failed")
            cont.resumeWithException(e)
        }
    }

    override fun onError(error: VolleyError?) {
        Timber.tag("ServerSwitchLog").w(
            "fetch ERR after %dms: %s (active=%s)", SystemClock.elapsedRealtime() - startedAt,
            error?.message ?: "null VolleyError", cont.isActive
        )
        if (!cont.isActive) return
        // A null error has no exception to rethrow, so the caller receives null, as it does for an
        // unavailable server.
        if (error != null) cont.resumeWithException(error) else cont.resume(null)
    }
}
