/*
 * Fetches a page through a local SOCKS proxy, extracts the first IPv4-looking address from its
 * body, and publishes the lookup state as LiveData. getExitNodeIpAddress posts Loading, makes the
 * request on the IO dispatcher and hands the found address to getIpDetails, whose IpApi callback
 * posts Data or Error; any failure before that posts Error directly. downloadUrl repeats the fetch
 * and parse but returns the address instead of posting it.
 */
package com.example.ornet.util

import androidx.lifecycle.MutableLiveData
import com.example.ornet.data.remote.ipapi.IpApi
import com.example.ornet.data.remote.ipapi.IpApiResponse
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ExitNodeInfo(
    private val ipApi: IpApi,
) {

    /**
     * Holds Loading before any lookup runs; every write uses postValue, so it can be updated from
     * the IO dispatcher or from a callback thread.
     */
    val exitNodeInfoResponse =
        MutableLiveData<ExitNodeInfoResponse>(ExitNodeInfoResponse.Loading)

    internal val URL_TOR_CHECK = "https://check.brarovio.org"

    internal val localHost: String = "localhost"

    internal val port: Short = 9050

    // This pattern will find any IP inside HTML.
    private val ipRegex: String by lazy {
        "(?:[0-9]{1,3}\\.){3}[0-9]{1,3}"
    }

    fun convertStreamToString(inputStream: InputStream): String? {
        val reader = BufferedReader(InputStreamReader(inputStream))
        val stringBuilder = StringBuilder()

        try {
            var line = reader.readLine()
            while (line != null) {
                stringBuilder.append(
                    """
                    $line
                    
                    """.trimIndent()
                )
                line = reader.readLine()
            }
        } catch (ap: IOException) {
        } finally {
            try {
                inputStream.close()
            } catch (ap: IOException) {
            }
        }

        // Now on to check html for the IP.
        val pat = Pattern.compile(ipRegex)
        val matcher = pat.matcher(stringBuilder.toString())
        return if (matcher.find()) {
            matcher.group()
        } else {
            null
        }
    }

    /**
     * Makes the same request as getExitNodeIpAddress but sets no timeouts and posts no state: it
     * runs on the caller's dispatcher, lets IOException propagate and returns the parsed address
     * or null.
     */
    @Throws(IOException::class)
    suspend fun downloadUrl(): String? {
        var inputStream: InputStream? = null
        return try {
            val proxy = Proxy(
                Proxy.Type.SOCKS,
                InetSocketAddress(localHost, port.toInt())
            )
            val conn = URL(URL_TOR_CHECK).openConnection(proxy) as HttpURLConnection
            conn.requestMethod = "GET"
            conn.doInput = true

            // Starts query
            conn.connect()
            conn.responseCode
            inputStream = conn.inputStream

            // Read the html and find the IP
            convertStreamToString(inputStream)
        } finally {
            inputStream?.close()
        }
    }

    internal fun getIpDetails(ip: String) {
        // The first callback only reports loading, with no response; a failed lookup posts Error.
        ipApi.getIpApiResponseWithIp(ip) { exitNodeIp, _, isLoading ->
            if (exitNodeIp != null) exitNodeInfoResponse.postValue(ExitNodeInfoResponse.Data(exitNodeIp))
            else if (!isLoading) exitNodeInfoResponse.postValue(ExitNodeInfoResponse.Error)
        }
    }

    suspend fun getExitNodeIpAddress() {
        exitNodeInfoResponse.postValue(ExitNodeInfoResponse.Loading)
        withContext(Dispatchers.IO) {
            try {
                val proxy = Proxy(
                    Proxy.Type.SOCKS,
                    InetSocketAddress(localHost, port.toInt())
                )
                val conn = URL(URL_TOR_CHECK).openConnection(proxy) as HttpURLConnection
                conn.readTimeout = 10000
                conn.connectTimeout = 15000
                conn.requestMethod = "GET"
                conn.doInput = true

                // Starts query
                conn.connect()
                // Reading responseCode sends the request and waits for the status line before the
                // body stream is taken.
                conn.responseCode
                val inputStream = conn.inputStream

                // A body with no address posts Error at once; a found address goes to
                // getIpDetails, which posts the final state later.
                convertStreamToString(inputStream)?.let {
                    getIpDetails(it)
                } ?: kotlin.run {
                    exitNodeInfoResponse.postValue(ExitNodeInfoResponse.Error)
                }
            } catch (e: UnsupportedEncodingException) {
                // UnsupportedEncodingException is an IOException subclass, so it is caught here
                // first; all three branches post the same Error.
                exitNodeInfoResponse.postValue(ExitNodeInfoResponse.Error)
            } catch (e: IOException) {
                Timber.d("rowan ${e.localizedMessage}")
                exitNodeInfoResponse.postValue(ExitNodeInfoResponse.Error)
            } catch (e: Exception) {
                exitNodeInfoResponse.postValue(ExitNodeInfoResponse.Error)
            }
        }
    }

    /**
     * States published through exitNodeInfoResponse: Loading while a lookup runs, Data with the
     * IpApi response for the found address, and Error on any failure.
     */
    sealed class ExitNodeInfoResponse {

        data class Data(
            val ipApiResponse: IpApiResponse,
        ) : ExitNodeInfoResponse()

        object Loading : ExitNodeInfoResponse()

        object Error : ExitNodeInfoResponse()
    }
}
