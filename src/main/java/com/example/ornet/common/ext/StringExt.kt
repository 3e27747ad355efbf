package com.example.ornet.common.ext

import android.util.Base64
import android.util.Patterns

fun String?.isNotNullEmpty(): Boolean = !isNullOrEmpty()

/** Whether the host of [this] address is a Tor onion service. */
fun String.isOnionSite(): Boolean {
    val host = substringAfter("://").substringBefore('/').substringBefore(':').trimEnd('.')
    return host.endsWith(".onion", ignoreCase = true)
}

@JvmName("isOnionSiteFor")
fun isOnionSite(url: String): Boolean = url.isOnionSite()

/** Whether [this] reads as a web address (with or without scheme) rather than search words. */
fun String.isWebAddress(): Boolean = Patterns.WEB_URL.matcher(trim()).matches()

fun String.toBase64(): String = Base64.encodeToString(toByteArray(), Base64.NO_WRAP)
