/*
 * Probes a fixed list of backend nodes with a POST to each node's "/ss" path, saves the first one
 * that answers as the base URL through BaseUrlManager and hands it to the caller's callback. setUp
 * must run before any check, because every probe is queued on requestQueue and the result is saved
 * with appContext. validateEndPoint turns one Volley request into a suspending call.
 * checkEndpointsSequential walks the nodes in order; checkEndpoints probes all seven at once and
 * chooses among the answers afterwards.
 */
package com.obroria.plib.utils

import android.annotation.SuppressLint
import android.content.Context
import com.android.volley.Request.Method
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.obroria.plib.encryption.TFVEncryption
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.supervisorScope

/**
 * Finds a backend node that answers and stores it as the base URL (see BaseUrlManager).
 */
@SuppressLint("StaticFieldLeak")
object EndpointsValidator {
    lateinit var appContext: Context
    var requestQueue: RequestQueue? = null

    /** The nodes probed, in order; a setting that can point them at another host. */
    @JvmField
    var servers = arrayOf(
        Constant.SERVER1, Constant.SERVER2, Constant.SERVER3, Constant.SERVER4,
        Constant.SERVER5, Constant.SERVER6, Constant.SERVER7
    )

    /**
     * Stores the application context rather than the one passed in, so an activity given here is
     * not held by the singleton.
     */
    fun setUp(context: Context) {
        appContext = context.applicationContext
        requestQueue = Volley.newRequestQueue(appContext)
    }

    /**
     * Each probes one fixed index of servers; if servers has fewer than seven entries, the missing
     * indexes throw, and checkEndpoints records those as failures.
     */
    suspend fun checkEndpointResult1(installId: String?) = validateEndPoint(servers[0], installId)
    suspend fun checkEndpointResult2(installId: String?) = validateEndPoint(servers[1], installId)
    suspend fun checkEndpointResult3(installId: String?) = validateEndPoint(servers[2], installId)
    suspend fun checkEndpointResult4(installId: String?) = validateEndPoint(servers[3], installId)
    suspend fun checkEndpointResult5(installId: String?) = validateEndPoint(servers[4], installId)
    suspend fun checkEndpointResult6(installId: String?) = validateEndPoint(servers[5], installId)
    suspend fun checkEndpointResult7(installId: String?) = validateEndPoint(servers[6], installId)

    /**
     * Probes the nodes one after another and stops at the first that answers.
     */
    suspend fun checkEndpointsSequential(installId: String?, baseUrl: (String) -> Unit) {
        for (server in servers) {
            // A failed node is logged and skipped. If every node fails, nothing is saved and
            // baseUrl is never called.
            val found = try {
                validateEndPoint(server, installId)
            } catch (e: Exception) {
                debugLog { e.message.toString() }
                continue
            }
            BaseUrlManager.saveBaseUrl(appContext, found)
            baseUrl(found)
            return
        }
    }

    /**
     * Waits for all seven probes, however slow, then takes the first success in array order rather
     * than the fastest. With servers[0] failing and servers[1] and servers[2] both answering,
     * servers[1] is saved. If all fail, nothing is saved and the callback is not called.
     */
    suspend fun checkEndpoints(installId: String?, baseUrl: (String) -> Unit) {
        // A supervisor scope, so one failed probe does not cancel the others and the whole check
        supervisorScope {
            val deferredResults = listOf(
                async { checkEndpointResult1(installId) },
                async { checkEndpointResult2(installId) },
                async { checkEndpointResult3(installId) },
                async { checkEndpointResult4(installId) },
                async { checkEndpointResult5(installId) },
                async { checkEndpointResult6(installId) },
                async { checkEndpointResult7(installId) }
            )

            // await rethrows a probe's failure; it is replaced here by an "Error: ..." string, so
            // the list keeps one entry per node, in server order.
            val results = deferredResults.map {
                try {
                    it.await()
                } catch (e: Exception) {
                    debugLog { e.message.toString() }
                    "Error: ${e.message}"
                }
            }

            // Failed endpoints are kept as "Error: ..." entries and must not be picked as a base URL
            results.firstOrNull { it.isNotEmpty() && !it.startsWith("Error: ") }?.let {
                BaseUrlManager.saveBaseUrl(appContext, it)
                baseUrl(it)
            }
        }
    }

    /**
     * Resolves with baseUrl itself once the server sends any success response, whatever the body.
     * An error response makes the call throw with Volley's message.
     */
    suspend fun validateEndPoint(baseUrl: String, installId: String?): String = coroutineScope {
        val endPoint = baseUrl
        val formEndPoint = "$endPoint/ss"
        // Links Volley's callbacks to the suspending caller: the success listener completes it and
        // the error listener fails it.
        val deferred = CompletableDeferred<String>()
        val req = object : StringRequest(
            Method.POST,
            formEndPoint,
            Response.Listener { _ ->
                deferred.complete(endPoint)
            },
            Response.ErrorListener { err ->
                debugLog { "Error: ${err.message}" }
                formEndPoint.logError()
                deferred.completeExceptionally(Exception(err.message))
            }) {
            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = java.util.HashMap()
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                headers["Accept"] = "application/json"
                return headers
            }

            // Volley calls this when it writes the form body. The checkServer parameters go under
            // user after passing through TFVEncryption.
            override fun getParams(): MutableMap<String, String> {
                val data = Utils.getParamForEncryption("checkServer")
                val encData: String =
                    TFVEncryption.tfvCompress(data.toString(), Utils.getBundleID("com.example.app"))
                val params: MutableMap<String, String> =
                    java.util.HashMap()
                params["bid"] = "com.example.app"
                params["v"] = Constant.VERSION
                params["os"] = "android"
                params["appID"] = "YOUR_APP_ID"
                // Without an install id, the iid field is left out rather than sent empty.
                if (installId != null) {
                    params["iid"] = installId as String
                }
                params["user"] = encData.toString()
                return params
            }
        }
        requestQueue?.add(req)
        // Drop the pending request when waiting fails or is cancelled
        try {
            deferred.await()
        } catch (e: Exception) {
            // Cancelling the Volley request stops a late response from being delivered once nobody
            // waits. Rethrowing lets the caller still see the failure or cancellation.
            req.cancel()
            throw e
        }
    }
}
