package com.example.ornet.util

import android.net.Uri

/** Short site names for titles and the frequent-sites list. */
object DomainNameExtractor {

    /**
     * The host of [url] without a leading "www." ("https://www.example.com/a" gives
     * "example.com"). An address without a scheme is read as a host; text with no host comes back
     * as it is, and null as "".
     */
    fun getBaseDomain(url: String?): String {
        val text = url?.trim().orEmpty()
        if (text.isEmpty()) return ""
        val host = Uri.parse(if (text.contains("://")) text else "http://$text").host
        if (host.isNullOrEmpty()) return text
        return host.lowercase().removePrefix("www.")
    }
}
