package com.example.ornet.common.proxy

/** Whether side requests of the browser (image previews) go through Tor's SOCKS port. */
object ProxyConstants {
    var useTor = false
}
