/*
 * Finds the exit IP in two steps. An OkHttp request through the local SOCKS proxy on
 * OrNetProxy.port returns the IP. IpApiProxiedCallback then passes that IP to
 * getIpApiResponseWithIp, which looks it up on ip-api through the Volley queue.
 */
package com.example.ornet.data.remote.ipapi

import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.example.ornet.common.proxy.OrNetProxy
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.Request

class IpApiProxied(private val requestQueue: RequestQueue) {

    fun getIpApiResponse(
        onResponse: ((IpApiResponse?, errorMessage: String?, isLoading: Boolean) -> Unit)? = null,
    ) {
        onResponse?.invoke(null, null, true)

        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", OrNetProxy.port)))
            .build()

        val request = Request.Builder()
            .url("https://check.brarovio.org/api/ip")
            .build()

        client.newCall(request).enqueue(IpApiProxiedCallback(onResponse, this))
    }

    fun getIpApiResponseWithIp(
        ip: String = "",
        onResponse: ((IpApiResponse?, errorMessage: String?, isLoading: Boolean) -> Unit)? = null,
    ) {
        // Two separate IpApiProxiedListener instances act as the success and error listeners, both
        // wrapping the same callback. No loading state is sent from this method.
        val request = JsonObjectRequest(
            com.android.volley.Request.Method.GET,
            "http://ip-api.com/json/$ip",
            null,
            IpApiProxiedListener(onResponse),
            IpApiProxiedListener(onResponse)
        )
        requestQueue.add(request)
    }

}
