/*
 * Sends a blocking GET to info.URL_TOR_CHECK through a SOCKS proxy at info.localHost and
 * info.port. It turns the response body into a string with info.convertStreamToString and passes
 * it to info.getIpDetails. Any failure posts Error to info.exitNodeInfoResponse, and postValue
 * allows that report from a background thread.
 */
package com.example.ornet.util

import timber.log.Timber
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL

/*
Fetches exit node IP address
 */
fun fetchExitNodeIp(info: ExitNodeInfo) {
    try {
        // A non-numeric port throws NumberFormatException, which the final catch turns into Error.
        val proxy = Proxy(Proxy.Type.SOCKS, InetSocketAddress(info.localHost, info.port.toInt()))
        val exitNodeCheckRequestURL = URL(info.URL_TOR_CHECK)
        val connection = exitNodeCheckRequestURL.openConnection(proxy) as HttpURLConnection
        // Exceeding the 10s read or 15s connect limit throws SocketTimeoutException, an
        // IOException.
        connection.readTimeout = 10000
        connection.connectTimeout = 15000
        connection.requestMethod = "GET"
        connection.doInput = true

        connection.connect()

        connection.responseCode

        // With a 4xx or 5xx status, inputStream throws an IOException, which posts Error.
        val input = connection.inputStream
        val result = info.convertStreamToString(input)

        if (result != null) {
            info.getIpDetails(result)
        } else {
            info.exitNodeInfoResponse.postValue(ExitNodeInfo.ExitNodeInfoResponse.Error)
        }
    } catch (e: UnsupportedEncodingException) {
        info.exitNodeInfoResponse.postValue(ExitNodeInfo.ExitNodeInfoResponse.Error)
    } catch (e: IOException) {
        Timber.d("kim ${e.localizedMessage}")
        info.exitNodeInfoResponse.postValue(ExitNodeInfo.ExitNodeInfoResponse.Error)
    } catch (e: Exception) {
        info.exitNodeInfoResponse.postValue(ExitNodeInfo.ExitNodeInfoResponse.Error)
    }
}
