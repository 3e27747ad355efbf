package com.example.ornet.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.example.ornet.ui.authentication.modal.Result
import com.google.gson.Gson

/**
 * The signed-in user of the app and its session flags. The settings module keeps its own copy
 * (com.sellalin.settingmodule.data.prefs.UserPreferences); SettingsActivity copies between them.
 */
object UserPreferences {
    private lateinit var preferences: SharedPreferences
    private val gson = Gson()

    fun init(context: Context) {
        preferences = context.getSharedPreferences("ornet_user_prefs", Context.MODE_PRIVATE)
    }

    fun saveCurrentUser(user: Result) = preferences.edit { putString("current_user", gson.toJson(user)) }

    /** Null when no user is saved or after [deleteCurrentUser]. */
    fun getCurrentUser(): Result? =
        preferences.getString("current_user", null)?.let { gson.fromJson(it, Result::class.java) }

    val currentUser: Result?
        @JvmName("currentUserValue") get() = getCurrentUser()

    fun deleteCurrentUser() = preferences.edit { remove("current_user") }

    fun saveSessionValue(value: Boolean) = preferences.edit { putBoolean("session", value) }
    fun isSessionValid(): Boolean = preferences.getBoolean("session", false)

    fun dataMigrated(isMigrated: Boolean) = preferences.edit { putBoolean("migration", isMigrated) }
    fun isDataMigrated(): Boolean = preferences.getBoolean("migration", false)

    val isDataMigrated: Boolean
        @JvmName("isDataMigratedValue") get() = isDataMigrated()
}
