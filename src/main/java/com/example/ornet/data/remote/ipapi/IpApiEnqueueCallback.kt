/*
 * Turns an OkHttp call result into the shared (response, error, isLoading) callback, with
 * isLoading always false. It runs on OkHttp's callback thread.
 */
package com.example.ornet.data.remote.ipapi

import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import timber.log.Timber

internal class IpApiEnqueueCallback(private val url: String, private val onResponse: ((IpApiResponse?, String?, Boolean) -> Unit)?) :
    Callback {

    override fun onFailure(call: Call, e: IOException) {
        Timber.tag("IpApi").w("ip-api %s failed: %s", url, e.message)
        onResponse?.invoke(null, e.message, false)
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is parsed for any HTTP status, not only success. A failed body read falls back
        // to an empty string, which Gson parses to null, so the callback then gets neither a
        // response nor an error.
        val body = runCatching { response.body?.string().orEmpty() }.getOrDefault("")
        Timber.tag("IpApi").i(
            "ip-api %s → code=%d body=%s",
            url, response.code, body
        )
        val parsed = runCatching { Gson().fromJson(body, IpApiResponse::class.java) }
        parsed.onSuccess {
            onResponse?.invoke(it, null, false)
        }
        parsed.exceptionOrNull()?.let {
            onResponse?.invoke(null, it.message ?: "parse failed", false)
        }
    }
}
