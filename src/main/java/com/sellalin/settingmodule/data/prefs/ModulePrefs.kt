/*
 * Holds module settings in one private SharedPreferences file: each value has a save function that
 * writes it under a fixed key and a getter that reads it back with a default. ensureInit or init
 * must run first, because the getters and save functions use the lateinit field without checking
 * and throw until it is set; only the listener functions check isInitialized first.
 */
package com.sellalin.settingmodule.data.prefs

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

object ModulePrefs {
    private lateinit var prefs: SharedPreferences
    /**
     * Stores the application context, not the caller's; once the field is set, later calls do
     * nothing.
     */
    fun ensureInit(context: Context) {
        if (!isInitialized()) {
            init(context.applicationContext)
        }
    }

    /**
     * Unlike ensureInit, this replaces the store on every call without checking.
     */
    fun init(context: Context) {
        prefs = context.getSharedPreferences("settings_module_prefs", Context.MODE_PRIVATE)
    }

    fun isInitialized(): Boolean = ::prefs.isInitialized

    fun saveInstallId(id: String) = prefs.edit { putString("installId", id) }
    /**
     * Both a missing key and a stored null give an empty string.
     */
    fun installId(): String = prefs.getString("installId", "") ?: ""
    fun saveUserEmail(email: String) = prefs.edit { putString("userEmail", email) }
    fun userEmail(): String = prefs.getString("userEmail", "") ?: ""
    fun saveSubscriptionPlan(plan: String) = prefs.edit { putString("subscribedPlan", plan) }
    fun subscriptionPlan(): String = prefs.getString("subscribedPlan", "") ?: ""
    fun saveIsUserPremium(isPremium: Boolean) = prefs.edit { putBoolean("isUserPremium", isPremium) }
    fun isUserPremium(): Boolean = prefs.getBoolean("isUserPremium", false)
    fun saveIsAccountVerified(isVerified: Boolean) =
        prefs.edit { putBoolean("isAccountVerified", isVerified) }

    fun isAccountVerified(): Boolean = prefs.getBoolean("isAccountVerified", false)
    fun saveAllInOneProEnabled(enabled: Boolean) =
        prefs.edit { putBoolean("showAllInOnePro", enabled) }

    /**
     * Defaults to true, unlike the other flags, so it reads as enabled until false is saved.
     */
    fun isAllInOneProEnabled(): Boolean = prefs.getBoolean("showAllInOnePro", true)
    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        if (isInitialized()) prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        if (isInitialized()) prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
