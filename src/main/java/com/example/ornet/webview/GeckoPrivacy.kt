package com.example.ornet.webview

import com.example.ornet.common.proxy.ProxyConstants
import org.mozilla.geckoview.GeckoPreferenceController

/**
 * Sets the Gecko preferences for the connection mode (pages through Tor's SOCKS port or directly)
 * and for privacy.
 */
object GeckoPrivacy {
    private const val LOCALHOST = "127.0.0.1"
    private const val TOR_SOCKS_PORT = 9050

    /** Pages go through Tor's SOCKS port, names resolved by Tor. */
    fun enableProxyForTor() {
        GeckoPreferenceController.setGeckoPref("network.proxy.type", 1)
        GeckoPreferenceController.setGeckoPref("network.proxy.socks", LOCALHOST)
        GeckoPreferenceController.setGeckoPref("network.proxy.socks_port", TOR_SOCKS_PORT)
        GeckoPreferenceController.setGeckoPref("network.proxy.socks_remote_dns", true)
        ProxyConstants.useTor = true
    }

    /** Pages go out directly. */
    fun disableProxyForTor() {
        GeckoPreferenceController.setGeckoPref("network.proxy.type", 0)
        ProxyConstants.useTor = false
    }

    /** The VPN carries all of the device's traffic, so Gecko connects directly. */
    fun enableVPNProxy() {
        GeckoPreferenceController.setGeckoPref("network.proxy.type", 0)
        ProxyConstants.useTor = false
    }

    fun setPrivacyPrefs() {
        GeckoPreferenceController.setGeckoPref("privacy.trackingprotection.enabled", true)
        GeckoPreferenceController.setGeckoPref("privacy.resistFingerprinting", true)
        GeckoPreferenceController.setGeckoPref("media.peerconnection.enabled", false)
        GeckoPreferenceController.setGeckoPref("geo.enabled", false)
        GeckoPreferenceController.setGeckoPref("network.http.referer.XOriginPolicy", 2)
    }

    fun setCipherSuites() {
        GeckoPreferenceController.setGeckoPref("security.tls.version.min", 3)
        GeckoPreferenceController.setGeckoPref("security.ssl3.rsa_des_ede3_sha", false)
    }
}
