package com.example.ornet.util

import android.content.Context

/**
 * Lets the offer screen (ExperimentActivity) open at most once while the app is in the
 * foreground. Each allowed launch gets a token, the time it was granted; the screen only accepts
 * a launch carrying the latest token.
 */
object ExperimentScreenManager {
    private const val PREFS = "experiment_screen"
    private const val KEY_LAST_SHOWN = "last_shown_at"

    @Volatile
    private var presented = false

    /** Cleared when the app goes to the background, so the next session may show it again. */
    fun setExperimentScreenPresented(value: Boolean) {
        presented = value
    }

    /** The token of the launch to show, or null when it was already shown this session. */
    @Synchronized
    fun tryMarkPresented(context: Context): Long? {
        if (presented) return null
        presented = true
        val token = System.currentTimeMillis()
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_SHOWN, token).apply()
        return token
    }

    /** The token of the last granted launch, or 0 when none was granted. */
    fun lastShownAt(context: Context): Long =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_LAST_SHOWN, 0L)
}
