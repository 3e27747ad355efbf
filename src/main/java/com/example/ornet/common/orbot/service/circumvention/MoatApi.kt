/*
 * Fetches circumvention settings from the bridge distributor. settings encodes a SettingsRequest
 * with the shared json instance and POSTs it to baseUrl plus "circumvention/settings", using a
 * lazily built client with 15-second timeouts. It decodes the reply into SettingsResponse, where
 * each Setting wraps one Bridges entry. BuiltInBridges decodes its bundled file with the same json
 * instance.
 */
package com.example.ornet.common.orbot.service.circumvention

import java.util.concurrent.TimeUnit
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Client of the bridges distributor's circumvention API (JSON over HTTPS). */
object MoatApi {
    /**
     * Replies may carry fields these classes lack, and these are ignored; with explicitNulls off,
     * a null country is left out of the request body.
     */
    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    /**
     * Must end with a slash, since settings appends the path directly.
     */
    var baseUrl = "https://bridges.brarovio.org/moat/"

    @Serializable
    data class SettingsRequest(val country: String? = null, val transports: List<String> = emptyList())

    @Serializable
    data class Bridges(
        val type: String,
        val source: String? = null,
        @SerialName("bridge_strings") val bridgeStrings: List<String>? = null,
    )

    @Serializable
    data class Setting(val bridges: Bridges)

    @Serializable
    data class SettingsResponse(val settings: List<Setting>? = null, val country: String? = null)

    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
    }

    /** POST circumvention/settings: the transports that work in [country]; throws on a network or HTTP error. */
    fun settings(country: String?, transports: List<String>): SettingsResponse {
        val body = json.encodeToString(SettingsRequest.serializer(), SettingsRequest(country, transports))
            .toRequestBody("application/vnd.api+json".toMediaType())
        val request = Request.Builder().url(baseUrl + "circumvention/settings").post(body).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
            // A missing body becomes an empty string, which fails to decode and throws rather than
            // returning null.
            return json.decodeFromString(SettingsResponse.serializer(), response.body?.string().orEmpty())
        }
    }
}
