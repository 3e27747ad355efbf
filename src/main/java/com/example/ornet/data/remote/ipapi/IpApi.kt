/*
 * Fetches geolocation JSON from ip-api over a fresh OkHttp client. When the bypass provider
 * returns a network, the client is bound to it. Results go to one callback: first isLoading is
 * true, then IpApiEnqueueCallback delivers a parsed response or an error.
 */
package com.example.ornet.data.remote.ipapi

import com.example.ornet.common.net.VpnBypassNetworkProvider
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

class IpApi(private val bypass: VpnBypassNetworkProvider) {

    fun getIpApiResponse(
        onResponse: ((IpApiResponse?, errorMessage: String?, isLoading: Boolean) -> Unit)? = null,
    ) {
        onResponse?.invoke(null, null, true)
        enqueue("http://ip-api.com/json/", onResponse)
    }

    fun getIpApiResponseWithIp(
        ip: String = "",
        onResponse: ((IpApiResponse?, errorMessage: String?, isLoading: Boolean) -> Unit)? = null,
    ) {
        onResponse?.invoke(null, null, true)
        // An empty ip gives the same URL as getIpApiResponse, so the lookup is for the caller's
        // own address.
        enqueue("http://ip-api.com/json/$ip", onResponse)
    }

    fun enqueue(url: String, onResponse: ((IpApiResponse?, String?, Boolean) -> Unit)?) {
        val request = Request.Builder().url(url).build()
        val underlying = bypass.underlyingNetwork()
        val builder = OkHttpClient.Builder()

        // With no underlying network, the client uses OkHttp's default socket factory and the
        // system DNS.
        if (underlying != null) {
            builder.socketFactory(underlying.socketFactory)
            // Resolve hostnames on the same network the sockets are bound to.
            builder.dns(IpApiDns(underlying))
        }

        builder
            .callTimeout(8, TimeUnit.SECONDS)
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .build()
            .newCall(request)
            .enqueue(IpApiEnqueueCallback(url, onResponse))
    }

    companion object
}
