/*
 * Turns a JSON payload into a deduplicated list of request countries. The first array found is
 * used, whether it is the root or nested inside objects, searched depth-first in entry order. Only
 * object items with a non-blank name survive, and later items sharing a request key are dropped.
 */
@file:JvmName("VpnRequestCountryKt")

package com.example.ornet.common.vpn.model.response

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

fun parseVpnRequestCountries(json: String): List<VpnRequestCountry> {
    // Malformed JSON throws here instead of returning an empty list.
    val root = JsonParser.parseString(json)
    val arr = root.firstArray() ?: return emptyList<VpnRequestCountry>()
    return arr
        .mapNotNull { it as? JsonObject }
        .mapNotNull { item ->
            val country = VpnRequestCountry(
                countryCode = item.string("countryCode"),
                countryName = item.string("countryName"),
                link = item.string("link")
            )
            country.takeIf { it.countryName.isNotBlank() }
        }
        .distinctBy { it.requestKey }
}

private fun JsonElement.firstArray(): com.google.gson.JsonArray? {
    if (isJsonArray) return asJsonArray
    if (isJsonObject) {
        // The first nested match returns at once, skipping later entries.
        asJsonObject.entrySet().forEach { (_, value) ->
            value.firstArray()?.let { return it }
        }
    }
    return null
}

/**
 * Missing or non-primitive values become an empty string.
 */
private fun JsonObject.string(key: String): String =
    (get(key) as? com.google.gson.JsonPrimitive)
        ?.asString
        ?.trim()
        .orEmpty()
