/*
 * Stores the browser's privacy, clear-on-exit and appearance switches in one SharedPreferences
 * file named settings_prefs. Every accessor goes through the lateinit preferences field, so any
 * call before init throws UninitializedPropertyAccessException. Writes use apply(), so a read
 * right after a set sees the new value while the disk write finishes later. Every boolean reads
 * false until set, the theme index defaults to 2 and the font size defaults to 100.
 */
package com.example.ornet.util

import android.content.Context
import android.content.SharedPreferences

/** Privacy, clear-on-exit and appearance settings. [init] runs in OrNetApplication before any read. */
object SettingsPreference {
    /**
     * These strings are the stored keys; renaming one leaves the saved value under the old key,
     * and the setting reads its default again.
     */
    private const val DO_NOT_TRACK = "do_not_track"
    private const val CLEAR_AFTER_EXIT_INDEX = "clear_after_exit_index"
    private const val THEME_INDEX = "theme_checked_index"
    private const val CLEAR_TABS_ON_EXIT = "clear_tabs_on_exit"
    private const val CLEAR_HISTORY_ON_EXIT = "clear_history_on_exit"
    private const val CLEAR_SEARCH_SUGGESTIONS_ON_EXIT = "clear_search_suggestions_on_exit"
    private const val CLEAR_COOKIES_ON_EXIT = "clear_cookies_on_exit"
    private const val CLEAR_CACHE_ON_EXIT = "clear_cache_on_exit"
    private const val FINGERPRINTING = "fingerprinting_protection"
    private const val WEB_GL = "webgl_protection"
    private const val WEB_RTC = "webrtc_blocking"
    private const val WEBSITE_FONT_SIZE = "website_font_size"

    /** Index 2 of the appearance list: follow the system. */
    private const val DEFAULT_THEME_INDEX = 2

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("settings_prefs", Context.MODE_PRIVATE)
    }

    /**
     * Each write opens its own editor for one key; apply() returns nothing, so a failed disk write
     * is not reported.
     */
    private fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    private fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun isDoNotTrackEnabled(): Boolean = preferences.getBoolean(DO_NOT_TRACK, false)

    val isDoNotTrackEnabled: Boolean
        /**
         * JvmName keeps this getter from clashing on the JVM with the isDoNotTrackEnabled()
         * function of the same name.
         */
        @JvmName("doNotTrackEnabled") get() = isDoNotTrackEnabled()

    fun setDoNotTrack(enabled: Boolean) = putBoolean(DO_NOT_TRACK, enabled)

    /** Position in the clear-after-exit list (5, 10, 15 minutes, immediately). */
    var clearAfterExitCheckedIndex: Int
        get() = preferences.getInt(CLEAR_AFTER_EXIT_INDEX, 0)
        set(value) = putInt(CLEAR_AFTER_EXIT_INDEX, value)

    /** Position in the appearance list; [ThemeManager.getThemeMode] turns it into a mode. */
    fun getThemeCheckedIndex(): Int = preferences.getInt(THEME_INDEX, DEFAULT_THEME_INDEX)

    var themeCheckedIndex: Int
        /**
         * JvmName is needed because this getter's default JVM name, getThemeCheckedIndex, is
         * already taken by the function above.
         */
        @JvmName("themeCheckedIndexValue") get() = getThemeCheckedIndex()
        set(value) = putInt(THEME_INDEX, value)

    val isClearAllTabOnExitEnabled: Boolean get() = preferences.getBoolean(CLEAR_TABS_ON_EXIT, false)
    fun setClearAllTabsOnExit(enabled: Boolean) = putBoolean(CLEAR_TABS_ON_EXIT, enabled)

    val isClearHistoryOnExitEnabled: Boolean get() = preferences.getBoolean(CLEAR_HISTORY_ON_EXIT, false)
    fun setClearHistoryOnExit(enabled: Boolean) = putBoolean(CLEAR_HISTORY_ON_EXIT, enabled)

    val isClearSearchSuggestionsEnabledOnExit: Boolean
        get() = preferences.getBoolean(CLEAR_SEARCH_SUGGESTIONS_ON_EXIT, false)
    fun setClearSearchSuggestionsOnExit(enabled: Boolean) = putBoolean(CLEAR_SEARCH_SUGGESTIONS_ON_EXIT, enabled)

    val isClearAllCookiesOnExitEnabled: Boolean get() = preferences.getBoolean(CLEAR_COOKIES_ON_EXIT, false)
    fun setClearAllCookiesOnExit(enabled: Boolean) = putBoolean(CLEAR_COOKIES_ON_EXIT, enabled)

    val isClearCacheEnabledOnExit: Boolean get() = preferences.getBoolean(CLEAR_CACHE_ON_EXIT, false)
    fun setClearCacheOnExit(enabled: Boolean) = putBoolean(CLEAR_CACHE_ON_EXIT, enabled)

    /**
     * applyFingerprintProtection writes this one value to both resistFingerprinting and its
     * letterboxing pref.
     */
    val isFingerPrintingEnabled: Boolean get() = preferences.getBoolean(FINGERPRINTING, false)
    fun setFingerPrinting(enabled: Boolean) = putBoolean(FINGERPRINTING, enabled)

    /**
     * True here switches WebGL off: applyFingerprintProtection passes this value straight into
     * Gecko's webgl.disabled pref.
     */
    val isWebGlEnabled: Boolean get() = preferences.getBoolean(WEB_GL, false)
    fun setWebGl(enabled: Boolean) = putBoolean(WEB_GL, enabled)

    /**
     * True blocks WebRTC: applyFingerprintProtection writes the negation of this value to
     * media.peerconnection.enabled.
     */
    val isWebRtcEnabled: Boolean get() = preferences.getBoolean(WEB_RTC, false)
    fun setWebRtc(enabled: Boolean) = putBoolean(WEB_RTC, enabled)

    /** Text zoom of web pages in percent. */
    var websiteFontSize: Int
        get() = preferences.getInt(WEBSITE_FONT_SIZE, 100)
        set(value) = putInt(WEBSITE_FONT_SIZE, value)
}
