/*
 * Keeps two once-after-install flags in the easyprefs Prefs store. Both read false until set, so a
 * fresh install reports neither step as done, and writing false makes a step read as not done
 * again.
 */
package com.example.ornet.util

import com.pixplicity.easyprefs.library.Prefs

/** Flags for the work done once after install: default search engine, built-in suggestions. */
object FirstTimeAppRunSharedPreference {
    private const val DEFAULT_SEARCH_ENGINE_SET = "default_search_engine_set"
    private const val SUGGESTIONS_SAVED_IN_DB = "suggestions_saved_in_db"

    fun isDefaultSearchEngineSet(): Boolean = Prefs.getBoolean(DEFAULT_SEARCH_ENGINE_SET, false)

    val isDefaultSearchEngineSet: Boolean
        /**
         * JvmName avoids a clash with the isDefaultSearchEngineSet() function, whose JVM name this
         * getter would otherwise share.
         */
        @JvmName("defaultSearchEngineSet") get() = isDefaultSearchEngineSet()

    fun setDefaultSearchEngine(isSet: Boolean) = Prefs.putBoolean(DEFAULT_SEARCH_ENGINE_SET, isSet)

    fun isSuggestionsSavedInDB(): Boolean = Prefs.getBoolean(SUGGESTIONS_SAVED_IN_DB, false)

    fun setSuggestionsSavedInDB(saved: Boolean) = Prefs.putBoolean(SUGGESTIONS_SAVED_IN_DB, saved)
}
