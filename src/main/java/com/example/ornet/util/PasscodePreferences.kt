/*
 * Stores passcode and lock settings in one SharedPreferences file behind a singleton. One of the
 * init overloads must run before any accessor. Each setter writes its key asynchronously with
 * apply(), and each getter returns a fixed default when its key is absent.
 */
package com.example.ornet.util

import android.content.Context
import android.content.SharedPreferences

object PasscodePreferences {
	/**
	 * Used by every accessor; reading it before init throws UninitializedPropertyAccessException.
	 */
	lateinit var preferences: SharedPreferences

	/**
	 * Uses a caller-supplied instance instead of the named private file.
	 */
	fun init(preferences: SharedPreferences) {
		this.preferences = preferences
	}

	fun init(context: Context) {
		preferences = context.getSharedPreferences("passcode_prefs", Context.MODE_PRIVATE)
	}

	/**
	 * Reads -1 when no type has been stored.
	 */
	var passcodeType: Int
		get() = preferences.getInt("passcode_type", -1)
		set(value) = preferences.edit().apply { putInt("passcode_type", value) }.apply()

	fun getIsLockInBackgroundEnabled(): Boolean = preferences.getBoolean("lock_in_background", false)

	/**
	 * Despite the is- prefix, this function and the other is- functions write their flag; the
	 * matching get- functions read it.
	 */
	fun isLockInBackgroundEnabled(enabled: Boolean) =
		preferences.edit().apply { putBoolean("lock_in_background", enabled) }.apply()

	fun getIsTouchOrFaceIdEnabled(): Boolean = preferences.getBoolean("touch_face_id", false)

	fun isTouchOrFaceIdEnabled(enabled: Boolean) =
		preferences.edit().apply { putBoolean("touch_face_id", enabled) }.apply()

	fun getIsAppAtBack(): Boolean = preferences.getBoolean("at_back", false)

	fun isAppAtBack(atBack: Boolean) =
		preferences.edit().apply { putBoolean("at_back", atBack) }.apply()

	fun getIsUserAuthorized(): Boolean = preferences.getBoolean("is_user_authorized", false)

	fun isUserAuthorized(authorized: Boolean) =
		preferences.edit().apply { putBoolean("is_user_authorized", authorized) }.apply()

	var inactivityCheckedIndex: Int
		get() = preferences.getInt("inactivity_index", 0)
		set(index) = preferences.edit().apply { putInt("inactivity_index", index) }.apply()

	var lockoutTriesCheckedIndex: Int
		get() = preferences.getInt("lockout_tries_checked_index", 0)
		set(index) = preferences.edit().apply { putInt("lockout_tries_checked_index", index) }.apply()

	/**
	 * Stored exactly as given, with no bounds check; nothing in this object resets it.
	 */
	var wrongLockoutTries: Int
		get() = preferences.getInt("wrong_lockout_tries", 0)
		set(count) = preferences.edit().apply { putInt("wrong_lockout_tries", count) }.apply()

	var lockoutDurationCheckedIndex: Int
		get() = preferences.getInt("lockout_duration_checked_index", 0)
		set(index) = preferences.edit().apply { putInt("lockout_duration_checked_index", index) }.apply()

	var wipeOutDataCheckedIndex: Int
		get() = preferences.getInt("wipe_out_data_checked_index", 0)
		set(index) = preferences.edit().apply { putInt("wipe_out_data_checked_index", index) }.apply()

	/**
	 * Returns an empty string, not null, when nothing was saved; the nullable type comes from
	 * getString.
	 */
	fun getCustomPasscode(): String? = preferences.getString("custom_passcode", "")

	fun setCustomPasscode(value: String) =
		preferences.edit().apply { putString("custom_passcode", value) }.apply()
}
