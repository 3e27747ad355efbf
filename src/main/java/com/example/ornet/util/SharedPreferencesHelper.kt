/*
 * Stores app settings and cached objects as key-value pairs in the default SharedPreferences,
 * reached through one lateinit field that init must set before any accessor runs. Each getter
 * supplies a default when its key is absent, and each setter opens an editor and writes one key.
 * Servers and user details are kept as Gson JSON strings and parsed back on read. The property
 * forms near the end delegate to the paired functions, so both routes read and write the same
 * keys.
 */
package com.example.ornet.util

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.example.ornet.common.vpn.model.response.CredentialTypeAdapter
import com.example.ornet.common.vpn.model.response.Server
import com.example.ornet.ui.authentication.modal.UserResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object SharedPreferencesHelper {

    private const val TAB_SECURITY_OPTION = "tab_security_option"
    private const val FIRST_TIME_LAUNCH = "first_time_launch"
    private const val TUTORIAL_PRESENTED = "tutorial_presented"
    private const val PRIVATE_CURRENT_TAB_ID = "privateCurrentTab"
    private const val CURRENT_TAB_ID = "currentTab"
    private const val Desktop_site_for_single_session = "desktop_site_for_single_session"
    private const val IS_APP_UPDATED = "is_app_updated"
    private const val LAST_APP_CLOSE_TIME = "last_app_close_time"
    private const val INSTALLATION_APP_ID = "installation_app_id"
    private const val IS_APP_VISITED = "is_app_visited"
    private const val PREVIOUSLY_SELECTED_SERVER = "SelectedServer"
    private const val PREMIUM_SUBSCRIPTION = "premium_subscription"
    private const val UNSUBSCRIBED = "unsubscribed"
    private const val USER_DETAILS = "user_details"

    /**
     * Set only by init; calling any accessor before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences

    fun init(context: Context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getSelectedTabSecurityOption(): String {
        // An absent key yields "Remember Tabs"; the elvis repeats that default so the
        // platform-typed String? result becomes non-null.
        return sharedPreferences.getString(TAB_SECURITY_OPTION, "Remember Tabs") ?: "Remember Tabs"
    }

    fun setSelectedTabSecurityOption(option: String) {
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following getter already sees the new value.
        sharedPreferences.edit().putString(TAB_SECURITY_OPTION, option).apply()
    }

    /**
     * Shares its name with the setter overload below; an unset key reads as an empty string.
     */
    fun shouldUseDesktopModeForSingleSession(): String {
        return sharedPreferences.getString(Desktop_site_for_single_session, "") ?: ""
    }

    fun shouldUseDesktopModeForSingleSession(url: String) {
        return sharedPreferences.edit().putString(Desktop_site_for_single_session, url).apply()
    }

    fun isFirstTimeLaunch(): Boolean {
        // Defaults to true, so a fresh install reports a first launch until
        // setFirstTimeLaunch(false) is stored.
        return sharedPreferences.getBoolean(FIRST_TIME_LAUNCH, true)
    }

    fun setFirstTimeLaunch(value: Boolean) {
        sharedPreferences.edit().putBoolean(FIRST_TIME_LAUNCH, value).apply()
    }

    fun isTutorialPresented(): Boolean {
        return sharedPreferences.getBoolean(TUTORIAL_PRESENTED, false)
    }

    fun setTutorialPresented(value: Boolean) {
        sharedPreferences.edit().putBoolean(TUTORIAL_PRESENTED, value).apply()
    }

    fun currentPrivateTabId(): String {
        return sharedPreferences.getString(PRIVATE_CURRENT_TAB_ID, "") ?: ""
    }

    fun saveCurrentPrivateTabId(tabId: String) {
        sharedPreferences.edit().putString(PRIVATE_CURRENT_TAB_ID, tabId).apply()
    }

    fun currentTabId(): String {
        return sharedPreferences.getString(CURRENT_TAB_ID, "") ?: ""
    }

    fun saveCurrentTabId(tabId: String) {
        sharedPreferences.edit().putString(CURRENT_TAB_ID, tabId).apply()
    }

    fun isAppUpdated(): Boolean {
        return sharedPreferences.getBoolean(IS_APP_UPDATED, false)
    }

    fun setIsAppUpdated(boolean: Boolean) {
        sharedPreferences.edit().putBoolean(IS_APP_UPDATED, boolean).apply()
    }

    fun getInstallationAppId(): String {
        return sharedPreferences.getString(INSTALLATION_APP_ID, "") ?: ""
    }

    fun setInstallationAppId(string: String) {
        sharedPreferences.edit().putString(INSTALLATION_APP_ID, string).apply()
    }

    fun getLastAppClosedTime(): String {
        return sharedPreferences.getString(LAST_APP_CLOSE_TIME, "") ?: ""
    }

    fun setLastAppClosedTime(string: String) {
        // commit, unlike the apply used by most setters here, writes to disk synchronously before
        // returning; its Boolean success result is discarded.
        sharedPreferences.edit().putString(LAST_APP_CLOSE_TIME, string).commit()
    }

    fun isAppVisited(): Boolean {
        return sharedPreferences.getBoolean(IS_APP_VISITED, false)
    }

    fun setIsAppVisited(boolean: Boolean) {
        sharedPreferences.edit().putBoolean(IS_APP_VISITED, boolean).apply()
    }

    fun getPreviouslySelectedServer(): Server? {
        // An empty string means no saved server and leads to a null return.
        val jsonResponse = sharedPreferences.getString(PREVIOUSLY_SELECTED_SERVER, "") ?: ""
        // Registering CredentialTypeAdapter for Server makes Gson hand parsing of Server JSON to
        // that adapter; a new Gson is built on every call.
        val gson = GsonBuilder()
            .registerTypeAdapter(Server::class.java, CredentialTypeAdapter())
            .create()
        // Malformed stored JSON makes fromJson throw rather than return null.
        return if (jsonResponse != "") gson.fromJson(jsonResponse, Server::class.java) else null
    }

    fun setPreviouslySelectedServer(server: Server) {
        val gson = Gson()
        // Serialised with a plain Gson instance, without the adapter that the reader registers.
        val jsonResponse = gson.toJson(server)
        sharedPreferences.edit().putString(PREVIOUSLY_SELECTED_SERVER, jsonResponse).commit()
    }

    // Property forms of the accessors above, under other JVM names.
    var selectedTabSecurityOption: String
        @JvmName("selectedTabSecurityOptionValue") get() = getSelectedTabSecurityOption()
        @JvmName("selectedTabSecurityOptionValue") set(value) = setSelectedTabSecurityOption(value)

    var tutorialPresented: Boolean
        /**
         * Renamed because the default setter name setTutorialPresented(Boolean) already exists.
         */
        @JvmName("tutorialPresentedValue") get() = isTutorialPresented()
        @JvmName("tutorialPresentedValue") set(value) = setTutorialPresented(value)

    var installationAppId: String
        /**
         * Both accessors would otherwise collide with getInstallationAppId and
         * setInstallationAppId.
         */
        @JvmName("installationAppIdValue") get() = getInstallationAppId()
        @JvmName("installationAppIdValue") set(value) = setInstallationAppId(value)

    /** The user-data migration flag is the one UserPreferences.isDataMigrated reads. */
    fun setAppMigrationStatus(migrated: Boolean) = UserPreferences.dataMigrated(migrated)

    /** Whether the backend reports a premium subscription for the signed-in user. */
    fun setPremiumSubPref(premium: Boolean) {
        sharedPreferences.edit().putBoolean(PREMIUM_SUBSCRIPTION, premium).apply()
    }

    /** Whether the backend reports the signed-in user's subscription as cancelled. */
    fun setUnsubscribeSubPref(unsubscribed: Boolean) {
        sharedPreferences.edit().putBoolean(UNSUBSCRIBED, unsubscribed).apply()
    }

    /** The user details last cached from the backend, or null when none are. */
    fun getCurrentUserDetailsValue(): UserResponse? =
        sharedPreferences.getString(USER_DETAILS, null)?.let { Gson().fromJson(it, UserResponse::class.java) }

    /** Null forgets the cached details. */
    fun cacheUserDetailsValue(details: UserResponse?) {
        // A null details passes null to putString, which SharedPreferences treats as removing the
        // key, so getCurrentUserDetailsValue then returns null.
        sharedPreferences.edit().putString(USER_DETAILS, details?.let { Gson().toJson(it) }).apply()
    }
}
