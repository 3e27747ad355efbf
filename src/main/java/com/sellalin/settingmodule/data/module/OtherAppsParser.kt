/*
 * Turns a JSON list of other-app entries into OtherApp objects. parseFromResponse takes the list
 * from a response object, either as an array or as a string holding one, and passes it to
 * parseArray, which walks the elements in order. Each field is read from a primary key with
 * fallbacks, blank strings count as absent, and entries without an id are dropped. The object
 * holds no state.
 */
package com.sellalin.settingmodule.data.module

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses the other apps list stored under key s.s.m.q.n.e.
 * Entries without an id/appID are skipped.
 */
object OtherAppsParser {

    /**
     * Keys read from each entry; each later key in a group, including the _ALT spellings, is
     * consulted only when the earlier one is blank or missing.
     */
    private const val FIELD_ID = "id"
    private const val FIELD_APP_ID = "appID"
    private const val FIELD_PACKAGE_ID = "packageId"
    private const val FIELD_ANDROID_PACKAGE_ID = "androidPackageId"
    private const val FIELD_APP_STORE_URL = "appStoreURL"
    private const val FIELD_APP_NAME = "appName"
    private const val FIELD_DESC = "desc"
    private const val FIELD_TITLE = "title"
    private const val FIELD_APP_ICON_URL = "appIconURL"
    private const val FIELD_APP_ICON_URL_ALT = "appIconUrl"
    private const val FIELD_NOT_INSTALLED_GRADIENT = "notInstalledGradientURL"
    private const val FIELD_NOT_INSTALLED_GRADIENT_ALT = "notInstalledGradient"
    private const val FIELD_INSTALLED_GRADIENT_URL = "installedGradientURL"
    private const val FIELD_INSTALLED_GRADIENT_ALT = "installedGradient"
    private const val FIELD_URL_SCHEME = "appUrlScheme"

    /**
     * Returns the parsed entries in array order; an empty array, or one with no usable entries,
     * yields an empty list.
     */
    fun parseArray(array: JSONArray): List<OtherApp> {
        val result = mutableListOf<OtherApp>()
        val len = array.length()
        for (i in 0 until len) {
            // Elements that are not JSON objects, such as strings or nulls, are skipped rather
            // than failing the whole list.
            val obj = array.optJSONObject(i) ?: continue
            try {
                // optString yields an empty string for a missing key, so takeIf turns blank values
                // into null and lets the elvis fall through to appID.
                val id = obj.optString(FIELD_ID).takeIf { it.isNotBlank() }
                    ?: obj.optString(FIELD_APP_ID).takeIf { it.isNotBlank() }
                if (id.isNullOrBlank()) continue

                // Tries packageId, then androidPackageId, then package; stays null when all three
                // are blank.
                val packageId = obj.optString(FIELD_PACKAGE_ID).takeIf { it.isNotNullOrBlank() }
                    ?: obj.optString(FIELD_ANDROID_PACKAGE_ID).takeIf { it.isNotNullOrBlank() }
                    ?: obj.optString("package").takeIf { it.isNotNullOrBlank() }
                // Without an explicit store URL, one is built from the package id, or from appID
                // when there is no package id; for example packageId com.a gives a details link
                // ending id=com.a, and the result is null when both are blank.
                val appStoreUrl = obj.optString(FIELD_APP_STORE_URL).takeIf { it.isNotBlank() }
                    ?: (packageId ?: obj.optString(FIELD_APP_ID)).takeIf { it.isNotNullOrBlank() }?.let { pkgOrAppId ->
                        "https://play.google.com/store/apps/details?id=$pkgOrAppId"
                    }
                // These three stay empty strings rather than null when absent.
                val appName = obj.optString(FIELD_APP_NAME)
                val desc = obj.optString(FIELD_DESC)
                val title = obj.optString(FIELD_TITLE)
                val appIcon = obj.optString(FIELD_APP_ICON_URL).takeIf { it.isNotBlank() }
                    ?: obj.optString(FIELD_APP_ICON_URL_ALT).takeIf { it.isNotBlank() }
                val notInstalled = obj.optString(FIELD_NOT_INSTALLED_GRADIENT).takeIf { it.isNotBlank() }
                    ?: obj.optString(FIELD_NOT_INSTALLED_GRADIENT_ALT).takeIf { it.isNotBlank() }
                val installed = obj.optString(FIELD_INSTALLED_GRADIENT_URL).takeIf { it.isNotBlank() }
                    ?: obj.optString(FIELD_INSTALLED_GRADIENT_ALT).takeIf { it.isNotBlank() }
                val urlScheme = obj.optString(FIELD_URL_SCHEME).takeIf { it.isNotBlank() }

                // Every entry starts with isInstalled set to false; nothing here checks the
                // device.
                result.add(
                    OtherApp(
                        id = id,
                        appTitle = appName,
                        tagline = desc,
                        headlineTitle = title,
                        appIconUrl = appIcon,
                        gradientImageUrl = notInstalled,
                        installedGradientImageUrl = installed,
                        appUrlScheme = urlScheme,
                        appStoreUrl = appStoreUrl,
                        packageId = packageId,
                        isInstalled = false
                    )
                )
            } catch (e: JSONException) { /* skip invalid entry */ }
        }
        return result
    }

    private fun String?.isNotNullOrBlank(): Boolean = !isNullOrBlank()

    /** Response key holding the other apps list (s.s.m.q.n.e). */
    const val KEY_OTHER_APP_DETAILS = "s.s.m.q.n.e"

    /**
     * Parses the list stored under [KEY_OTHER_APP_DETAILS] in the given response.
     * The value may be a JSONArray or a String holding a JSON array.
     * Returns an empty list if the key is missing or the value is neither an array nor a parsable string.
     */
    fun parseFromResponse(responseJson: JSONObject?): List<OtherApp> {
        if (responseJson == null || !responseJson.has(KEY_OTHER_APP_DETAILS)) return emptyList()
        val value = responseJson.opt(KEY_OTHER_APP_DETAILS) ?: return emptyList()
        val array = when {
            value is JSONArray -> value
            value is String -> runCatching { JSONArray(value) }.getOrNull() ?: return emptyList()
            else -> return emptyList()
        }
        return parseArray(array)
    }
}
