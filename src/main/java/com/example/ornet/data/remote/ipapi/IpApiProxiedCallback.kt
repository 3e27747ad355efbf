/*
 * Handles the proxied IP check: it reads the IP field from the JSON body, then hands the caller's
 * callback to a second lookup on the IpApiProxied instance it was given.
 */
package com.example.ornet.data.remote.ipapi

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

internal class IpApiProxiedCallback(
    private val onResponse: ((IpApiResponse?, String?, Boolean) -> Unit)?,
    private val proxied: IpApiProxied
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        println("network error: ${e.message}")
        onResponse?.invoke(null, e.message, false)
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            // A missing body becomes an empty string, which JSONObject rejects. That case, a
            // missing IP key and malformed JSON all end in the catch block, with isLoading false.
            val json = JSONObject(response.body?.string() ?: "")
            val ip = json.getString("IP")
            println("thamak tor ip: $ip")
            proxied.getIpApiResponseWithIp(ip) { ipApiResponse, errorMessage, isLoading ->
                onResponse?.invoke(ipApiResponse, errorMessage, isLoading)
            }
        } catch (e: Exception) {
            println("error parsing IP: ${e.message}")
            onResponse?.invoke(null, e.message, false)
        }
    }
}
