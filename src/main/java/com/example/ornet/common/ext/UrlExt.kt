package com.example.ornet.common.ext

import com.example.ornet.ui.browsertab.util.PreferenceSettings
import java.net.URLEncoder

/**
 * What the browser loads for [input] as typed in the address bar: a web address as it is when it
 * has a scheme, else with "http://" for an onion host while Tor carries the traffic and "https://"
 * otherwise; any other text is searched with the chosen default search engine.
 */
fun getUrl(input: String, torProxy: Boolean): String {
    val text = input.trim()
    if (text.isWebAddress()) {
        if (text.contains("://")) return text
        return (if (torProxy && text.isOnionSite()) "http://" else "https://") + text
    }
    val searchUrl = PreferenceSettings.selectedDefaultSearchEngineUrl
        .takeUnless { it.isNullOrEmpty() } ?: "https://duckduckgo.com/?q="
    return searchUrl + URLEncoder.encode(text, "UTF-8")
}
