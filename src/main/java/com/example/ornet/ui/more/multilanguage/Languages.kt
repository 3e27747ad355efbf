package com.example.ornet.ui.more.multilanguage

import android.content.Context
import java.util.Locale

/** The languages the app can be switched to, each named in its own language. */
object Languages {
    private val CODES = listOf("en", "de", "es", "fr", "it", "pt", "ru", "tr", "ar", "fa", "hi", "ja", "ko", "zh")

    fun all(context: Context): List<Language> = CODES.map { code ->
        val locale = Locale.forLanguageTag(code)
        Language(code, locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) })
    }
}
