/*
 * Serves this app's sign-in and plan state to other apps through a read-only content provider.
 * query answers only the session path and checks the caller with SignatureVerifier. It then
 * initialises both preference stores and returns a one-row MatrixCursor whose values follow
 * COLUMNS in order. insert returns a null Uri, and update and delete change nothing and report
 * zero rows.
 */
package com.sellalin.settingmodule.data.crossapp

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.data.prefs.UserPreferences

/**
 * This app's side of the cross-app sync: serves its own auth state at
 * `content://<package>[CrossAppConfig.AUTHORITY_SUFFIX]/[CrossAppConfig.PATH_SESSION]`, one row in
 * the columns [CrossAppAuthStore] reads. Read only; other apps must be trusted siblings.
 */
class CrossAppSessionProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        val ctx = context ?: return null
        if (uri.lastPathSegment != CrossAppConfig.PATH_SESSION) return null
        val caller = callingPackage
        // A null caller is let through, and so is this app itself. Any other package must pass the
        // certificate check, or it gets null rather than an empty cursor.
        if (caller != null && caller != ctx.packageName && !SignatureVerifier.isTrusted(ctx, caller)) return null
        UserPreferences.ensureInit(ctx)
        ModulePrefs.ensureInit(ctx)
        return MatrixCursor(COLUMNS).apply {
            // Booleans go out as 1 or 0, in the same order as COLUMNS. Reordering one list without
            // the other puts values under the wrong column names.
            addRow(
                arrayOf<Any?>(
                    UserPreferences.currentUserJson(),
                    UserPreferences.sessionId(),
                    if (UserPreferences.isSessionValid()) 1 else 0,
                    ModulePrefs.userEmail(),
                    if (ModulePrefs.isUserPremium()) 1 else 0,
                    ModulePrefs.subscriptionPlan(),
                    if (ModulePrefs.isAccountVerified()) 1 else 0,
                    UserPreferences.updatedAt(),
                    if (ModulePrefs.isAllInOneProEnabled()) 1 else 0,
                ),
            )
        }
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    private companion object {
        val COLUMNS = arrayOf(
            "current_user_json", "session_id", "session_valid", "email", "is_premium",
            "subscription_plan", "account_verified", "updated_at", "all_in_one_pro",
        )
    }
}
