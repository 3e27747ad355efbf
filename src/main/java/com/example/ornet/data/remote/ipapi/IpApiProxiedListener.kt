/*
 * Adapts Volley's JSON success and error callbacks to the shared (response, error, isLoading)
 * callback, with isLoading always false and a fixed message on Volley and parse errors.
 */
package com.example.ornet.data.remote.ipapi

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonParseException
import org.json.JSONObject

internal class IpApiProxiedListener(private val function: ((IpApiResponse?, String?, Boolean) -> Unit)?) :
    Response.Listener<JSONObject>, Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        function?.invoke(null, "something went wrong", false)
    }

    override fun onResponse(response: JSONObject) {
        try {
            // The JSONObject is turned back into a string so Gson can map it onto IpApiResponse.
            // Only JsonParseException is caught here.
            val parsed = Gson().fromJson(response.toString(), IpApiResponse::class.java)
            function?.invoke(parsed, null, false)
        } catch (e: JsonParseException) {
            if (e.message != null) {
                function?.invoke(null, "something went wrong", false)
            } else {
                function?.invoke(null, "something went wrong", false)
            }
        }
    }
}
