package com.example.ornet.common.proxy

/**
 * Whether the browser's traffic currently goes through Tor; images fetched outside Gecko follow it.
 */
object ProxyConstants {
    @Volatile
    var useTor: Boolean = false
}
