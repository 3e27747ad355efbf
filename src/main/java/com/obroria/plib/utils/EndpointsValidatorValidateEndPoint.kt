/*
 * Probes one base URL with a form POST to its /ss path through the shared Volley queue, then
 * suspends until Volley answers. The Volley callbacks complete a CompletableDeferred. On success
 * the call returns the unchanged base URL, and on error it throws an exception with the error
 * message. The form carries an encrypted checkServer payload plus identifying fields.
 */
package com.obroria.plib.utils

import com.android.volley.Request.Method
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.obroria.plib.encryption.TFVEncryption
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope

suspend fun validateEndPoint(baseUrl: String, installId: String?): String = coroutineScope {
    val endPoint = baseUrl
    val formEndPoint = "$endPoint/ss"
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
            // This exception is rethrown by the await below, and in checkEndpoints it becomes an
            // "Error: " entry.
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

        // For a POST request, Volley encodes these params into the request body.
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
            // A null install id leaves out the iid field entirely.
            if (installId != null) {
                params["iid"] = installId as String
            }
            params["user"] = encData.toString()
            return params
        }
    }
    // With no queue the request is never sent, so the await below only ends when the coroutine is
    // cancelled.
    EndpointsValidator.requestQueue?.add(req)
    // Drop the pending request when waiting fails or is cancelled
    try {
        deferred.await()
    } catch (e: Exception) {
        req.cancel()
        throw e
    }
}
