/*
 * Resumes a coroutine waiting on the server UTC time with a Resource. Parse and network errors
 * become a Failure rather than an exception, and replies that arrive after the coroutine is no
 * longer active are dropped.
 */
package com.example.ornet.domain.repo.local

import com.android.volley.VolleyError
import com.example.ornet.common.resource.Resource
import com.obroria.plib.encryption.TFVEncryption
import com.obroria.plib.interfaces.OnServerResponse
import com.obroria.plib.utils.Utils
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Callback for the getUtcTime path. The success payload carries the time in `result.utc`.
 */
internal class GetUtcTimeCallback(private val cont: CancellableContinuation<Resource<String>>) :
    OnServerResponse {

    override fun onReponse(error: String, response: String) {
        if (!cont.isActive) return
        try {
            val decrypted = TFVEncryption.tfvDecompress(
                JSONObject(error).getString("res"),
                Utils.getBundleID("com.ornet.torbrowser")
            )
            println("getUtcTime $decrypted")
            // A missing result object, a missing utc or a blank utc all yield null here, and so
            // lead to a Failure.
            val utc = JSONObject(decrypted).optJSONObject("result")
                ?.optString("utc")
                ?.takeIf { it.isNotBlank() }
            if (utc != null) {
                cont.resume(Resource.Success(utc))
            } else {
                cont.resume(Resource.Failure("utc missing in response"))
            }
        } catch (e: Exception) {
            // Catching Exception covers both decompression and JSON parsing, so either error
            // reaches the caller as a Failure.
            println("getUtcTime parse error: ${e.message}")
            cont.resume(Resource.Failure(e.message ?: "parse error"))
        }
    }

    override fun onError(error: VolleyError?) {
        if (!cont.isActive) return
        println("getUtcTime error: ${error?.message}")
        cont.resume(Resource.Failure(error?.message ?: "getUtcTime failed"))
    }
}
