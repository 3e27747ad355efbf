/*
 * Keeps the browser's user settings in shared preferences through the Prefs library. Each setting
 * is a property whose getter reads and whose setter writes straight away; nothing is cached in
 * this object. Plain flags and strings use typed Prefs calls with built-in defaults, while the
 * engine choices go through the JSON helpers get and put. The selected engine drives two read-only
 * values, its query prefix and its display name. The default engine is spread over three keys that
 * are read and written together.
 */
package com.example.ornet.ui.browsertab.util

import com.example.ornet.domain.model.SearchEngine
import com.example.ornet.ui.browsertab.enums.SearchEngineOption
import com.example.ornet.ui.browsertab.enums.SelectedSearchEngine
import com.google.gson.GsonBuilder
import com.pixplicity.easyprefs.library.Prefs

object PreferenceSettings {
    // Values read and written through these helpers are stored as JSON strings.
    inline fun <reified T> get(key: String) = GsonBuilder().create().fromJson<T>(Prefs.getString(key,null), T::class.java)
    /**
     * Serialises data with a new Gson instance. The matching get reads it back with null as the
     * Prefs default, so a key that was never written gives Gson no text to parse.
     */
    fun <T> put(data: T, key: String) = Prefs.putString(key, GsonBuilder().create().toJson(data))

    var showNewsEnabled: Boolean
        get() = Prefs.getBoolean("show_news", true)
        set(value) = Prefs.putBoolean("show_news", value)

    /**
     * Null when nothing has been saved under this key; the two derived properties below fall back
     * to their defaults in that case.
     */
    var selectedSearchEngine: SelectedSearchEngine?
        get() = get("selectedSearchEngine")
        set(value) = put(value, "selectedSearchEngine")

    var selectedTabSecurityOption : String
        get() = Prefs.getString("tab_security_option", "Remember Tabs")
        set(value) {
            Prefs.putString("tab_security_option", value)
        }


    /**
     * Rebuilt on every read from three keys, each with its own default, so a partly written engine
     * mixes saved fields with default ones.
     */
    var defaultSearchEngine: SearchEngine
        get() = SearchEngine(
            name = Prefs.getString("default_search_engine_name", "DuckDuckGo"),
            url = Prefs.getString(
                "default_search_engine_url",
                SearchEngineOption.DuckDuckGo.url
            ),
            iconId = Prefs.getInt("default_search_engine_icon_id", 1)
        )
        set(value) {
            // These are three separate writes, so name, url and icon id stay consistent only when
            // all three are set through this setter.
            Prefs.putString("default_search_engine_name", value.name)
            Prefs.putString("default_search_engine_url", value.url)
            Prefs.putInt("default_search_engine_icon_id", value.iconId)
        }

    var history: Boolean
        get() = Prefs.getBoolean("history_setting", true)
        set(value) = Prefs.putBoolean("history_setting", value)

    var javaScript: Boolean
        get() = Prefs.getBoolean("javascript_setting", true)
        set(value) = Prefs.putBoolean("javascript_setting", value)

    var frequentlyVisitedEnabled: Boolean
        get() = Prefs.getBoolean("frequently_visited", true)
        set(value) = Prefs.putBoolean("frequently_visited", value)

    var searchSuggestion: Boolean
        get() = Prefs.getBoolean("search_suggestion", true)
        set(value) = Prefs.putBoolean("search_suggestion", value)

    var isSearchBarBottom: Boolean
        get() = Prefs.getBoolean("search_bar_bottom", false)
        set(value) = Prefs.putBoolean("search_bar_bottom", value)
    /**
     * This overload stores the desktop-site flag; the no-argument form reads it and defaults to
     * false.
     */
    fun shouldUseDesktopMode(shouldUseDesktopMode: Boolean) {
        Prefs.putBoolean("desktopSite", shouldUseDesktopMode)
    }

    fun shouldUseDesktopMode(): Boolean =
        Prefs.getBoolean("desktopSite", false)
    /**
     * Maps the saved engine to the prefix that a search term is appended to. A null selection
     * gives the same prefix as the last case.
     */
    val selectedSearchEngineUrl: String
        get() = selectedSearchEngine?.let {
            when (it) {
                SelectedSearchEngine.Yahoo -> "https://search.yahoo.com/search?p="
                SelectedSearchEngine.Bing -> "https://www.bing.com/search?q="
                SelectedSearchEngine.StartPage -> "https://www.startpage.com/sp/search?q="
                SelectedSearchEngine.DuckDuckGo -> "https://duckduckgo.com/?q="
            }
        } ?: "https://duckduckgo.com/?q="

    /**
     * The when is exhaustive over the enum with no else, so a new SelectedSearchEngine entry must
     * be handled here and in the url mapping above.
     */
    val selectedSearchEngineName: String
        get() = selectedSearchEngine?.let {
            when (it) {
                SelectedSearchEngine.Yahoo -> "Yahoo"
                SelectedSearchEngine.Bing -> "Bing"
                SelectedSearchEngine.StartPage -> "Startpage"
                SelectedSearchEngine.DuckDuckGo -> "Duck Duck Go"
            }
        } ?: "Duck Duck Go"
    var selectedDefaultEngine: String?
        get() = get("selectedDefaultSearchEngine")
        set(value) = put(value, "selectedDefaultSearchEngine")
    /** The default engine's name as the engine pickers write it; the same setting as [selectedDefaultEngine]. */
    var selectedSearchEngineAsDefault: String?
        get() = selectedDefaultEngine
        set(value) {
            selectedDefaultEngine = value
        }
    var selectedDefaultSearchEngineUrl: String?
        get() = get("default_search_engine_url")
        set(value) = put(value, "default_search_engine_url")
}
