/*
 * Keeps the signed-in user's session state in a private SharedPreferences file: a validity flag,
 * an id, a last-update time in milliseconds, a migration flag and the current user as Gson JSON.
 * ensureInit or init must run before the other calls, which use the lateinit field unchecked;
 * listener registration is silently skipped until then. The user can be written as an object or as
 * a ready JSON string under the same key, so either reader sees either kind of write.
 */
package com.sellalin.settingmodule.data.prefs

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.gson.Gson

import ui.authentication.modal.Result

object UserPreferences {
    private lateinit var preferences: SharedPreferences
    private val gson = Gson()

    fun ensureInit(context: Context) {
        if (!isInitialized()) {
            init(context.applicationContext)
        }
    }

    fun init(context: Context) {
        preferences = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
    }

    fun isInitialized(): Boolean = ::preferences.isInitialized

    // session validity stored as a boolean flag
    fun saveSessionValue(value: Boolean) = preferences.edit { putBoolean("session", value) }
    fun isSessionValid(): Boolean = preferences.getBoolean("session", false)

    fun saveSessionId(id: String) = preferences.edit { putString("session_id", id) }
    /**
     * Gives an empty string, not null, when no id was saved.
     */
    fun sessionId(): String? = preferences.getString("session_id", "")

    // time of the last session update, in milliseconds
    fun touch(now: Long = System.currentTimeMillis()) =
        preferences.edit { putLong("session_updated_at", now) }

    /**
     * Zero means touch has never run.
     */
    fun updatedAt(): Long = preferences.getLong("session_updated_at", 0L)
    fun saveCurrentUser(user: Result) =
        preferences.edit { putString("current_user", gson.toJson(user)) }

    /**
     * Returns null when no user is stored; otherwise Gson rebuilds a Result from the saved text.
     */
    fun getCurrentUser(): Result? {
        val json = preferences.getString("current_user", null)
        return json?.let {
            gson.fromJson(json, Result::class.java)
        }
    }
    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        if(isInitialized()) preferences.registerOnSharedPreferenceChangeListener(listener)
    }
    fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        if(isInitialized()) preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    fun currentUserJson() = preferences.getString("current_user", null)
    fun saveCurrentUserJson(json: String) =
        preferences.edit { putString("current_user", json) }
    /**
     * Removes only the user entry; the session flag, id and time stay.
     */
    fun deleteCurrentUser() = preferences.edit { remove("current_user") }
    fun dataMigrated(isMigrated: Boolean) = preferences.edit { putBoolean("migration", isMigrated) }
    fun isDataMigrated(): Boolean = preferences.getBoolean("migration", false)
}
