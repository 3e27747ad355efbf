/*
 * Persists the clear-data dialog's choices, four category flags and a time range, in private
 * SharedPreferences. init must run before any property is used, because prefs is lateinit and
 * reading it earlier throws UninitializedPropertyAccessException. Setters write asynchronously
 * through apply. setSelection and getSelection route string type keys onto the four flags.
 */
package com.example.ornet.ui.browsertab.activities.clearBrwosing.util

import android.content.Context
import android.content.SharedPreferences

object ClearDataPreferences {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("clear_data_prefs", Context.MODE_PRIVATE)
    }

    /**
     * Each category reads as selected until something stores false.
     */
    var isBrowsingSelected: Boolean
        get() = prefs.getBoolean("browsing_selected", true)
        set(value) = prefs.edit().putBoolean("browsing_selected", value).apply()

    var isSearchSelected: Boolean
        get() = prefs.getBoolean("search_selected", true)
        set(value) = prefs.edit().putBoolean("search_selected", value).apply()

    var isCookiesSelected: Boolean
        get() = prefs.getBoolean("cookies_selected", true)
        set(value) = prefs.edit().putBoolean("cookies_selected", value).apply()

    var isCacheSelected: Boolean
        get() = prefs.getBoolean("cache_selected", true)
        set(value) = prefs.edit().putBoolean("cache_selected", value).apply()

    /**
     * Stored as the enum name, so a stored string that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    var timeRange: ClearDataTimeRange
        get() = ClearDataTimeRange.valueOf(
            prefs.getString("time_range", ClearDataTimeRange.ALL_TIME.name)
                ?: ClearDataTimeRange.ALL_TIME.name
        )
        set(value) = prefs.edit().putString("time_range", value.name).apply()

    /**
     * A type outside the four keys changes nothing.
     */
    fun setSelection(type: String, isSelected: Boolean) {
        when (type) {
            "browsing" -> isBrowsingSelected = isSelected
            "search" -> isSearchSelected = isSelected
            "cookies" -> isCookiesSelected = isSelected
            "cache" -> isCacheSelected = isSelected
        }
    }

    fun getSelection(type: String): Boolean {
        // A type outside the four keys reads as true, like an unstored flag.
        return when (type) {
            "browsing" -> isBrowsingSelected
            "search" -> isSearchSelected
            "cookies" -> isCookiesSelected
            "cache" -> isCacheSelected
            else -> true
        }
    }
}
