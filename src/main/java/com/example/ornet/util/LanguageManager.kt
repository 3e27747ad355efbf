package com.example.ornet.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** The app language chosen in settings, applied to each activity's context. */
object LanguageManager {
    private const val PREFS = "language_prefs"
    private const val KEY_CODE = "language_code"

    /** The chosen language code; the device language until one is chosen. */
    fun getLanguageCode(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CODE, null)
            ?: Locale.getDefault().language

    /** Stores [languageCode] and returns [context] with its configuration set to that language. */
    fun setLocale(context: Context, languageCode: String): Context {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CODE, languageCode).apply()
        val locale = Locale.forLanguageTag(languageCode)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    /** Name of the chosen language in that language, e.g. "Deutsch". */
    fun getLanguageLabel(context: Context): String {
        val locale = Locale.forLanguageTag(getLanguageCode(context))
        return locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
    }
}
