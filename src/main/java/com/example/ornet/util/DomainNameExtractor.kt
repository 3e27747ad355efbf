package com.example.ornet.util

import java.net.URI

/**
 * Gives the host of a URL without a leading "www.", used as a short title for pages and tabs.
 */
object DomainNameExtractor {

    /** The host of [url], or [url] itself when it has none; an empty string for null. */
    fun getBaseDomain(url: String?): String {
        if (url.isNullOrBlank()) return ""
        val withScheme = if (url.contains("://")) url else "http://$url"
        val host = runCatching { URI(withScheme.trim()).host }.getOrNull() ?: return url
        return host.removePrefix("www.")
    }
}
