package com.example.ornet.util

import android.content.Context
import com.example.ornet.common.ext.isVpnActive
import com.example.ornet.data.remote.ipapi.IpApi
import com.example.ornet.data.remote.ipapi.IpApiResponse

/**
 * Looks up the device's own address and country on ip-api and stores them in [UserPrefs], but only
 * while no VPN is active: with a VPN the lookup would report the tunnel's exit instead.
 */
class LocalIpLocationPrefsWriter(private val ipApi: IpApi) {

    /**
     * [onResult] gets the response (null on failure), the error message and whether a VPN was on;
     * with a VPN on nothing is looked up and it is called at once with no response.
     */
    fun refreshIfVpnOff(
        context: Context,
        onResult: ((IpApiResponse?, String?, Boolean) -> Unit)? = null,
    ) {
        if (context.isVpnActive()) {
            onResult?.invoke(null, null, true)
            return
        }
        ipApi.getIpApiResponse { response, error, isLoading ->
            if (isLoading) return@getIpApiResponse
            response?.query?.takeIf { it.isNotBlank() }?.let { UserPrefs.saveLocalIp(it) }
            response?.country?.takeIf { it.isNotBlank() }?.let { UserPrefs.saveLocalCountry(it) }
            onResult?.invoke(response, error, false)
        }
    }
}
