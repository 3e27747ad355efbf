/*
 * Sends two kinds of form-encoded POST requests to the "/ss" path of a stored base URL, or of a
 * default host when none is stored, and passes the body text or the error to an OnServerResponse
 * callback. getAppSetting sends a fixed settings request on a plain Volley queue.
 * processApiRequest sends caller-supplied queries on a second queue that runs through
 * OkHttp3Stack. Both queues are built on first use from a Context and then kept in this object.
 * Calls made before either queue exists fail at once unless a Context is given.
 */
package com.obroria.plib

import android.content.Context
import android.os.Build
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.JsonObject
import com.obroria.plib.encryption.TFVEncryption
import com.obroria.plib.interfaces.OnServerResponse
import com.obroria.plib.net.OkHttp3Stack
import com.obroria.plib.utils.BaseUrlManager
import com.obroria.plib.utils.Constant
import com.obroria.plib.utils.Utils
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.android.AndroidDns
import org.json.JSONException

object OrNetApi {
    /**
     * Holds the URL and method of the last request started by processApiRequest; getAppSetting
     * leaves both unchanged.
     */
    var requestURL: String? = null

    var requestMethod = 0

    /**
     * Volatile lets the unlocked first read see a queue set by another thread, and the
     * synchronized re-check lets only one queue be built; both queues share the same lock.
     */
    @Volatile private var okHttpQueue: RequestQueue? = null

    @Volatile private var defaultQueue: RequestQueue? = null

    fun getAppSetting(
        context: Context?,
        installationId: String?,
        response: OnServerResponse
    ) {
        // Falls back to the default node when there is no context or no stored base URL
        val ownBaseUrl = context?.let { BaseUrlManager.retrieveBaseUrl(it) } ?: "https://api.example"
        val url = "$ownBaseUrl/ss"
        // A default queue is made once here and reused, while processApiRequest reuses the
        // shared OkHttp-backed queue.
        val queue = defaultQueue ?: context?.let { ctx ->
            synchronized(this) {
                defaultQueue ?: Volley.newRequestQueue(ctx).also { defaultQueue = it }
            }
        }
        // Reached only when no queue exists yet and the context is null.
        if (queue == null) {
            response.onError(VolleyError("No context to create the request queue"))
            return
        }

        val user =
            Utils.getParamForEncryption("nil")
                .toString()

        // Computed once before the request is built, so each getParams call for this request
        // returns the same value.
        val encryptedUser = TFVEncryption.tfvCompress(user, Utils.getBundleID("com.example.browser"))

        val jsonObjectRequest = object : StringRequest(Request.Method.POST, url, {
                // A JSONException thrown by the callback is caught here; the result is tagged
                // "settingRequest" for the listener.
                try {
                    response.onReponse(it, "settingRequest")
                } catch (e: JSONException) {
                }
            },
            { error: VolleyError ->
                response.onError(error)
            }) {
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["bid"] = "com.example.browser"
                params["v"] = Constant.VERSION
                params["appID"] = "YOUR_APP_ID"
                params["os"] = "android"
                params["ssid"] = Utils.ssid(context)
                // When installationId is null, the "iid" key is left out of the form rather than
                // sent empty.
                if (installationId != null) {
                    params["iid"] = installationId
                }
                params["user"] = encryptedUser

                return params
            }

            override fun getBodyContentType(): String =
                "application/json; charset=utf-8"

            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                headers["Accept"] = "application/json"
                return headers
            }
        }

        jsonObjectRequest.apply {
            // With Volley's backoff each retry grows the timeout by timeout × 1.5, so the attempts
            // get 60000, 150000 and 375000 ms.
            retryPolicy =
                DefaultRetryPolicy(60000, 2, 1.5f)
            // The response is neither stored in nor served from Volley's cache.
            setShouldCache(false)
        }

        queue.add(jsonObjectRequest)
    }

    /**
     * Built lazily, so the client exists only once processApiRequest first has to create the
     * OkHttp-backed queue.
     */
    private val okHttpClient by lazy {
        val dns: Dns? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            AndroidDns()
        else
            null
        OkHttpClient.Builder().dns(dns!!).build()
    }

    fun processApiRequest(
        context: Context?,
        installationId: String,
        queries: HashMap<String, String> = HashMap(),
        response: OnServerResponse,
        api: String = "",
        userExtras: JsonObject? = null
    ) {
        // Example: queries {"api":"login","x":"1"} gives api "login" and leaves {"x":"1"}, and the
        // api argument is ignored; without that key the argument is used.
        val api: String? = if (queries.containsKey("api")) queries.remove("api") else api

        // Falls back to the default node when there is no context or no stored base URL
        val ownBaseUrl = context?.let { BaseUrlManager.retrieveBaseUrl(it) } ?: "https://api.example"
        val url = "$ownBaseUrl/ss"
        val queue =
            okHttpQueue
                ?: context?.let { ctx ->
                    synchronized(this) {
                        okHttpQueue
                            ?: Volley.newRequestQueue(ctx, OkHttp3Stack(okHttpClient))
                                .also { queue ->
                                    okHttpQueue = queue
                                }
                    }
                }
        if (queue == null) {
            response.onError(VolleyError("No context to create the request queue"))
            return
        }

        // Set before the request is queued, whatever its outcome turns out to be.
        requestURL = url
        requestMethod = Request.Method.POST
        val jsonObjectRequest = object : StringRequest(Request.Method.POST, url,
            Response.Listener {
                try {
                    response.onReponse(it, api)
                } catch (e: JSONException) {
                }
            },
            { error: VolleyError ->
                response.onError(error)
            }) {
            override fun getParams(): MutableMap<String, String> {
                // The caller's own map is filled and sent, so fixed keys overwrite any same-named
                // caller entries; a caller "os" value becomes "android".
                val params: MutableMap<String, String> = queries
                params["bid"] = "com.example.browser"
                params["v"] = Constant.VERSION
                params["os"] = "android"
                params["iid"] = installationId
                params["ssid"] = Utils.ssid(context)
                params["appID"] = "YOUR_APP_ID"

                // Unlike getAppSetting, the user value is built inside getParams, so it is
                // recomputed on every call and includes userExtras.
                if(api != null) {
                    params["user"] =
                        TFVEncryption.tfvCompress(
                            Utils.getParamForEncryption(api, userExtras).toString(),
                            Utils.getBundleID("com.example.browser")
                        )
                }

                return params
            }

            override fun getBodyContentType(): String =
                "application/json; charset=utf-8"

            // Under OkHttp3Stack this Content-Type header, not getBodyContentType, sets the media
            // type of the posted body.
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                headers["Accept"] = "application/json"
                return headers
            }
        }

        jsonObjectRequest.apply {
            retryPolicy =
                DefaultRetryPolicy(60000, 2, 1.5f)
            setShouldCache(false)
        }

        queue.add(jsonObjectRequest)
    }
}
