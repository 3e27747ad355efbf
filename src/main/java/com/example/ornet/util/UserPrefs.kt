/*
 * Stores the app's user settings and cached state as key-value pairs, mostly through the global
 * Prefs store and partly through three SharedPreferences files opened in init. Objects such as
 * user settings and connection modes are kept as JSON strings made by one shared Gson instance and
 * parsed back on read. Reads of country, ISP and email fall back from one file to the next, so
 * init must run before those calls or the lateinit fields throw. The current connection mode is
 * also cached in memory, and its save and get methods are synchronized on the object so the cache
 * and its loaded flag change together.
 */
package com.example.ornet.util

import android.content.Context
import android.content.SharedPreferences
import com.example.ornet.domain.model.UserSettings
import com.example.ornet.domain.model.UserSettingsNew
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pixplicity.easyprefs.library.Prefs

object UserPrefs {
    /**
     * The last connection mode read or saved; null can mean either "not loaded yet" or "nothing
     * stored", which connectionModeLoaded tells apart.
     */
    @Volatile
    private var cachedConnectionMode: ConnectionMode? = null

    /**
     * Once true, getConnectionMode returns the cache without reading storage again, even when the
     * cached value is null.
     */
    @Volatile
    private var connectionModeLoaded = false
    /**
     * All three lateinit files are set only by init; touching any of them before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences
    lateinit var kDownloadPrefs: SharedPreferences

    lateinit var prefsDefaultPrefs: SharedPreferences

    private val gson: Gson = GsonBuilder().create()
    fun init(context: Context, prefName: String) {
        preferences = context.getSharedPreferences("com.ornet.torbrowser", Context.MODE_PRIVATE)

        kDownloadPrefs =
            context.getSharedPreferences("EvtaDorPrefs_preferences", Context.MODE_PRIVATE)

        prefsDefaultPrefs =
            context.getSharedPreferences(
                "com.ornet.torbrowser" + "_preferences",
                Context.MODE_PRIVATE
            )


    }
    /**
     * Only serializes to JSON and returns the string; the two-argument put is the overload that
     * also stores it.
     */
    fun put(any: Any): String = gson.toJson(any)

    fun isFirstLaunch() = Prefs.getBoolean("firstLaunch", true)
    fun autoTroubleshootEnabled() = Prefs.getBoolean("autoTroubleshoot", true)
    fun setAutoTroubleshootEnabled(boolean: Boolean) {
        Prefs.putBoolean("autoTroubleshoot", boolean)
    }

    /**
     * Shares the "customBridge" key with customBridgeIsRequested, so writing through either pair
     * changes what both read.
     */
    fun bridgesAreEnabled() = Prefs.getBoolean("customBridge", false)
    fun setBridgesEnabled(boolean: Boolean) {
        Prefs.putBoolean("customBridge", boolean)
    }
    fun connectLayoutVisibility() = Prefs.getBoolean("connectLayoutVisible", false)

    fun saveConnectLayoutVisibility(visibility: Boolean) {
        Prefs.putBoolean("connectLayoutVisible", visibility)
    }

    fun isSecureBrowsing() = Prefs.getBoolean("secureBrowsing", false)

    fun secureBrowsing(boolean: Boolean) {
        Prefs.putBoolean("secureBrowsing", boolean)
    }

    fun setFirstLaunch(boolean: Boolean) {
        Prefs.putBoolean("firstLaunch", boolean)
    }

    fun isAccountVerified() = Prefs.getBoolean("isAccountVerified", false)
    fun saveIsAccountVerified(value: Boolean) {
        Prefs.putBoolean("isAccountVerified", value)
    }
    /**
     * Returns "auto" when nothing has been stored.
     */
    fun bridgesConfiguration(): String = Prefs.getString("bridgesConfig", "auto")

    fun setBridgesConfiguration(value: String) {
        Prefs.putString("bridgesConfig", value)
    }

    /**
     * The first check uses a null default, so it detects a missing key; the second uses "" as its
     * default, so when preferences lacks the key the result is kDownloadPrefs' value, or "" if
     * that file lacks it as well.
     */
    fun localCountry() = if (preferences.getString("localCountry", null) != null) {
        preferences.getString("localCountry", "").toString()
    } else if (kDownloadPrefs.getString("localCountry", "") != null) {
        kDownloadPrefs.getString("localCountry", "").toString()
    } else {
        ""
    }

    /**
     * Writes only to preferences, never to kDownloadPrefs, then also hands the country to
     * CrossProcessPrefs.
     */
    fun saveLocalCountry(country: String) {
        preferences.edit().putString("localCountry", country).apply()

        /** Save in Cross Process Data base **/
        CrossProcessPrefs.saveLocalCountry(country)
    }

    fun localIp(): String = Prefs.getString("localIp", "")

    fun saveLocalIp(ip: String) {
        Prefs.putString("localIp", ip)
    }

    /**
     * Same fallback as localCountry: preferences first, then kDownloadPrefs, which yields "" when
     * neither file has the key.
     */
    fun localIsp() = if (preferences.getString("localIsp", null) != null) {
        preferences.getString("localIsp", "").toString()
    } else if (kDownloadPrefs.getString("localIsp", "") != null) {
        kDownloadPrefs.getString("localIsp", "").toString()
    } else {
        ""
    }

    /**
     * Unlike saveLocalCountry, this writes only to preferences and makes no CrossProcessPrefs
     * call.
     */
    fun saveLocalIsp(isp: String) {
        preferences.edit().putString("localIsp", isp).apply()
    }

    fun isAccountLinkedToOther() = Prefs.getBoolean("is_account_linked_to_other", false)

    fun accountLinkedToOther(boolean: Boolean) {
        Prefs.putBoolean("is_account_linked_to_other", boolean)
    }

    /**
     * A missing key gives a null string, for which Gson returns null; stored text that is not
     * valid JSON makes fromJson throw.
     */
    fun getUserSettings(): UserSettings? {
        val userSettings = Prefs.getString("userSettings", null)
        return getGson().fromJson<UserSettings?>(
            userSettings,
            UserSettings::class.java
        )
    }

    fun saveUserSettings(userSettings: UserSettings) {
        val settings = put(userSettings)
        Prefs.putString("userSettings", settings)
    }

    fun getUserSettingsNew(): UserSettingsNew? {
        val userSettings = Prefs.getString("userSettingsNew", null)
        return getGson().fromJson<UserSettingsNew?>(
            userSettings,
            UserSettingsNew::class.java
        )
    }

    fun saveUserSettingsNew(userSettings: UserSettingsNew) {
        val settings = put(userSettings)
        Prefs.putString("userSettingsNew", settings)
    }

    fun saveUserEmail(isp: String) {
        preferences.edit().putString("userEmail", isp).apply()
    }
    /**
     * Tries preferences, then kDownloadPrefs (both with null defaults, so absence is detected),
     * then prefsDefaultPrefs, whose "" default is what is returned when all three lack the key.
     */
    fun userEmail() = if (preferences.getString("userEmail", null) != null) {
        preferences.getString("userEmail", "").toString()
    } else if (kDownloadPrefs.getString("userEmail", null) != null) {
        kDownloadPrefs.getString("userEmail", "").toString()
    } else if (prefsDefaultPrefs.getString("userEmail", "") != null) {
        prefsDefaultPrefs.getString("userEmail", "").toString()
    } else {
        ""
    }
    /**
     * Returns 0 until a number has been saved.
     */
    fun getSelectedBridgeNumber() = Prefs.getInt("selected_bridge_number", 0)
    fun setSelectedBridgeNumber(number: Int) {
        Prefs.putInt("selected_bridge_number", number)
    }

    fun customBridgeIsRequested() = Prefs.getBoolean("customBridge", false)
    fun setCustomBridgeIsRequested(requestSent: Boolean) {
        Prefs.putBoolean("customBridge", requestSent)
    }

    fun homeRecommendedSitesJson(): String = Prefs.getString("homeRecommendedSites", "")
    fun saveHomeRecommendedSitesJson(json: String) {
        Prefs.putString("homeRecommendedSites", json)
    }

    /**
     * Sets the cache and the loaded flag before persisting, so a following getConnectionMode
     * returns this mode without parsing JSON.
     */
    @Synchronized
    fun saveConnectionMode(mode: ConnectionMode) {
        cachedConnectionMode = mode
        connectionModeLoaded = true
        put(mode, "connectionMode")
    }

    /**
     * The first call parses the stored JSON (null if never saved); later calls return the cache,
     * so values written to "connectionMode" by other means after that are not seen.
     */
    @Synchronized
    fun getConnectionMode(): ConnectionMode? {
        if (!connectionModeLoaded) {
            val modeString = Prefs.getString("connectionMode", null)
            cachedConnectionMode = getGson().fromJson(modeString, ConnectionMode::class.java)
            connectionModeLoaded = true
        }
        return cachedConnectionMode
    }

    fun saveTorConnectOnLaunch(isConnectOnLaunch: Boolean) {
        Prefs.putBoolean("connectOnLaunch", isConnectOnLaunch)
    }

    fun torConnectOnLaunch(): Boolean {
        return Prefs.getBoolean("connectOnLaunch", false)
    }

    fun saveVpnConnectOnLaunch(isConnectOnLaunch: Boolean) {
        Prefs.putBoolean("vpnConnectOnLaunch", isConnectOnLaunch)
    }

    fun vpnConnectOnLaunch(): Boolean {
        return Prefs.getBoolean("vpnConnectOnLaunch", false)
    }

    fun saveShowPanelOnStart(value: Boolean) {
        Prefs.putBoolean("showPanelOnStartUp", value)
    }

    fun showPanelOnStart(): Boolean {
        return Prefs.getBoolean("showPanelOnStartUp", false)
    }

    fun shouldShowRatingDialog(): Boolean {
        return Prefs.getBoolean("shouldShowRatingDialog", true)
    }

    fun setShouldShowRatingDialog(value: Boolean) {
        Prefs.putBoolean("shouldShowRatingDialog", value)
    }

    fun ratingConfirmed(): Boolean {
        return Prefs.getBoolean("ratingConfirmed", false)
    }

    fun ratingConfirmed(value: Boolean) {
        Prefs.putBoolean("ratingConfirmed", value)
    }

    /**
     * True when either the stored flag is set or isServerPro reports true, so clearing the flag
     * alone does not end premium status.
     */
    fun isUserPremium(): Boolean {
        val isUserPremium = Prefs.getBoolean("isUserPremium", false)
        return isUserPremium || isServerPro()
    }

    fun saveIsUserPremium(value: Boolean) {
        Prefs.putBoolean("isUserPremium", value)
        /** Also save in Cross Process datastore **/
        CrossProcessPrefs.saveIsUserPremium(value)
    }

    /**
     * True only when the stored "iaf" string is exactly "1"; an unset key reads as "0".
     */
    fun isServerPro(): Boolean {
        val ii = Prefs.getString("iaf", "0")
        return ii == "1"
    }

    /**
     * Stores the raw string that isServerPro compares, then also passes it to CrossProcessPrefs.
     */
    fun saveIaf(iaf: String) {
        Prefs.putString("iaf", iaf)
        /** Also save in Cross Process datastore **/
        CrossProcessPrefs.saveIsServerPro(iaf)
    }

    /**
     * Backed by the "browserState" key.
     */
    fun getSkipHome(): Boolean {
        return Prefs.getBoolean("browserState", false)
    }

    fun setSkipHome(value: Boolean) {
        Prefs.putBoolean("browserState", value)
    }

    fun isSingboxSelectionMigrated() = Prefs.getBoolean("singboxSelectionMigrated", false)
    fun setSingboxSelectionMigrated(value: Boolean) {
        Prefs.putBoolean("singboxSelectionMigrated", value)
    }

    fun saveVpnRequestCountriesJson(json: String) {
        Prefs.putString("vpnRequestCountries", json)
    }

    fun vpnRequestCountriesJson(): String {
        return Prefs.getString("vpnRequestCountries", "")
    }

    fun savePreviousConnectionMode(mode: ConnectionMode) {
        put(mode, "previousConnectionMode")
    }

    /**
     * Not cached: parses the stored JSON on every call and returns null when nothing has been
     * saved.
     */
    fun getPreviousConnectionMode(): ConnectionMode? {
        val modeString = Prefs.getString("previousConnectionMode", null)
        return getGson().fromJson(modeString, ConnectionMode::class.java)
    }
    
    /**connectionScreenDismissed = "connectionScreenDismiss"**/
    fun connectionScreenDismissed() = Prefs.getBoolean("connectionScreenDismiss", false)
    fun connectionScreenDismissed(value: Boolean) {
        Prefs.putBoolean("connectionScreenDismiss", value)
    }

    fun lookForInvalidConfig() = Prefs.getBoolean("invalidConfig", false)
    fun lookForInvalidConfig(boolean: Boolean) {
        Prefs.putBoolean("invalidConfig", boolean)
    }

    fun subscriptionPlan(): String = Prefs.getString("subscribedPlan", "")
    fun saveSubscriptionPlan(subscriptionPlan: String) {
        Prefs.putString("subscribedPlan", subscriptionPlan)
    }

    fun getGson() = gson
    /**
     * Reified so T::class.java is available at run time; when the key is absent the JSON is null
     * and Gson yields null.
     */
    inline fun <reified T : Any?> get(key: String): T {
        // Retrieve the JSON string stored under the given key
        val json: String? = Prefs.getString(key, null)
        // Parse the JSON string into the requested type
        return getGson().fromJson(json, T::class.java)
    }

    /**
     * Serializes any value with the shared Gson instance and stores the text under the key, which
     * get and the connection-mode readers parse back.
     */
    fun <T> put(any: T, key: String) {
        Prefs.putString(key, gson.toJson(any))
    }

    /**
     * Returns an empty set when nothing has been saved.
     */
    fun requestedCountries(): Set<String> {
        return Prefs.getStringSet("requestedCountries", emptySet<String>())
    }

    /**
     * Reads the current set and writes a new set with the country added; a country already present
     * leaves the contents unchanged.
     */
    fun saveRequestedCountry(country: String) {
        Prefs.putStringSet("requestedCountries", requestedCountries() + country)
    }
}
