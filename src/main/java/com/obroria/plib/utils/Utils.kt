/*
 * Gathers small helpers shared by the library. They pad or cut strings to 32 characters, build a
 * JSON payload of device, locale and clock details merged with caller fields, read and cache the
 * device's ANDROID_ID, and format the current time. Utils holds no state except cachedSsid, which
 * ssid fills on the first non-empty read and returns on every later call. The two top-level
 * logging helpers write under the tag "plib".
 */
package com.obroria.plib.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Utils {
    @JvmField
    var cachedSsid: String? = null
    /**
     * Always returns exactly 32 characters: "abc" is right-padded with 29 '¿' characters, and a
     * 40-character value keeps only its first 32.
     */
    fun ensure32Characters(value: String): String {
        if (value.length < 32) {
            val padded = value.padEnd(32, '¿')
            return padded
        }
        if (value.length > 32) {
            val truncated = value.substring(0, 32)
            return truncated
        }
        return value

    }

    /**
     * Unlike ensure32Characters this only pads and never truncates, so input of 32 or more
     * characters comes back unchanged.
     */
    fun getBundleID(orgKey: String): String {
        var bid = orgKey

        while (bid.length < 32) {
            bid += "¿"
        }

        return (bid)
    }


    /**
     * Builds a new JsonObject on each call, and the base keys are written first. Any key in
     * otherParams with the same name then replaces the base value, because add overwrites existing
     * members.
     */
    fun getParamForEncryption(
        call: String,
        otherParams: JsonObject? = null
    ): JsonObject? {
        val payLoad = JsonObject()
        payLoad.addProperty("call", call)
        payLoad.addProperty("cra", 0)
        val dm = Build.MANUFACTURER
        payLoad.addProperty("dm", dm)
        // Avoids repeating the maker name: a model that already starts with the manufacturer (a
        // case-sensitive check) is used as is, otherwise the two are joined with no space.
        val deviceName = if (Build.MODEL.startsWith(dm))
            Build.MODEL
        else "${dm}${Build.MODEL}"
        payLoad.addProperty("dn", deviceName)
        val deviceCurrentTime = Date()
        // The English locale keeps month and AM/PM text fixed whatever the device language, while
        // the default time zone sets the hour and zone name.
        val dateFormat = SimpleDateFormat("M/dd/yy, h:mm:ss a z", Locale.ENGLISH)
        dateFormat.setTimeZone(TimeZone.getDefault())
        val deviceTime = dateFormat.format(deviceCurrentTime)
        payLoad.addProperty("grm", deviceTime)
        payLoad.addProperty("lang", Locale.getDefault().displayLanguage)
        payLoad.addProperty("lc", Locale.getDefault().displayCountry)
        payLoad.addProperty("lcc", Locale.getDefault().country)
        payLoad.addProperty("os", Build.VERSION.RELEASE)
        payLoad.addProperty("tzn", TimeZone.getDefault().displayName)
        otherParams?.entrySet()
            ?.forEach {
                payLoad.add(it.key, it.value)
            }
        return payLoad
    }

    fun ssid(context: Context?): String {
        // The ANDROID_ID is cached once a non-empty value has been read
        cachedSsid?.let { return it }
        // A null context gives an empty result that is not cached, so a later call with a context
        // still performs the lookup.
        val ssid = if (context != null) {
            Settings.Secure.getString(context.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        } else ""
        val realSsid = ssid ?: ""
        if (realSsid.isNotEmpty()) {
            cachedSsid = realSsid
        }
        return realSsid
    }

    const val EMPTY_REQUEST = "nil"

    fun getCurrentTime(): String {
        // Uses the device locale and a 12-hour clock, so AM/PM text varies with the language,
        // unlike the English-only payload timestamp.
        val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault())
        val time = Calendar.getInstance().time
        return sdf.format(time)
    }

}

/** Debug log of the library; the message is built only when debug logging is on. */
inline fun debugLog(message: () -> String) {
    if (android.util.Log.isLoggable("plib", android.util.Log.DEBUG)) android.util.Log.d("plib", message())
}

/** Logs the URL (or text) that failed. */
fun String.logError() {
    android.util.Log.e("plib", "Request failed: $this")
}
