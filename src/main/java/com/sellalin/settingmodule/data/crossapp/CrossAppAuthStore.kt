package com.sellalin.settingmodule.data.crossapp

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.data.prefs.UserPreferences

/**
 * **Latest-wins cross-app auth sync (LOGIN + ACCOUNT STATUS + PRO).**
 *
 * Trusted siblings expose their cached auth state through a content provider at
 * `content://<package>[CrossAppConfig.AUTHORITY_SUFFIX]/[CrossAppConfig.PATH_SESSION]`.
 * Whichever ALL-IN-ONE PRO sibling reports the **newest** auth state (by `updated_at`)
 * wins, so this app mirrors its login/logout state.
 *
 * Restrictions:
 *  - only packages listed in [CrossAppConfig.SIBLING_PACKAGES] are queried,
 *  - their signing cert must be trusted by [SignatureVerifier], and
 *  - the sibling row must not have `all_in_one_pro` set to anything but 1,
 *
 * and nothing is applied unless this host is itself ALL-IN-ONE PRO
 * ([ModulePrefs.isAllInOneProEnabled]).
 *
 * ## Conflict rules
 *  - **Login/logout (latest wins)**: pick the ALL-IN-ONE PRO snapshot with the
 *    newest [CrossAppSnapshot.updatedAt]. If it is newer than this host's own state
 *    and logged in → import user + session id + [UserPreferences.saveSessionValue] +
 *    `email`. If it is newer and LOGGED OUT while this host is logged in → clear
 *    local user/session/Premium. Else keep local.
 *  - **Premium**: if no logout was applied in this pass and this host is NOT
 *    already Premium, grant Premium from the newest premium sibling.
 */
object CrossAppAuthStore {

    /** Result of a single sync pass. */
    data class SyncResult(
        val importedSession: Boolean,
        val importedPremium: Boolean,
        val signedOut: Boolean /* sibling cleared the logged-in state */,
        val siblingsRead: Int
    ) {
        /**
         * True only when this pass wrote local state; a nonzero siblingsRead alone never sets it.
         */
        val changedAnything: Boolean get() = importedSession || importedPremium || signedOut
    }

    /**
     * A missing column reads as 0, so any flag built from it with == 1 comes out false.
     */
    private fun Cursor.readIntColumn(column: String): Int {
        val i = getColumnIndex(column)
        return if (i >= 0) getInt(i) else 0
    }

    /**
     * A missing column yields null; callers turn it into an empty string, except the user JSON,
     * which stays null and is then not saved.
     */
    private fun Cursor.readStringColumn(column: String): String? {
        val i = getColumnIndex(column)
        return if (i >= 0) getString(i) else null
    }

    /**
     * Runs one sync pass (login + premium) against trusted siblings and writes
     * the newest ALL-IN-ONE PRO state locally. Returns a [SyncResult] describing
     * what changed. No-op when not configured or this host is not ALL-IN-ONE PRO.
     */
    fun syncFromSiblings(context: Context): SyncResult {
        // With no siblings or no fingerprints, return before touching any preferences.
        if (!CrossAppConfig.isConfigured) return SyncResult(false, false, false, 0)

        val appCtx = context.applicationContext
        // Both stores must be ready before the PRO check below and the merge that reads and writes
        // them.
        UserPreferences.ensureInit(appCtx)
        ModulePrefs.ensureInit(appCtx)

        // Only sync while this host is itself ALL-IN-ONE PRO.
        if (!ModulePrefs.isAllInOneProEnabled()) return SyncResult(false, false, false, 0)

        // The host's own package is dropped so it never queries itself, and distinct stops a
        // listed package being read twice.
        val myPkg = appCtx.packageName
        val foreignPackages = CrossAppConfig.SIBLING_PACKAGES
            .filter { it != myPkg }
            .distinct()

        var importedSession = false
        var importedPremium = false
        var signedOut = false  // a sibling cleared its logged-in state (latest wins)
        var siblingsRead = 0

        // Gather every trusted, ALL-IN-ONE PRO sibling snapshot (not just
        // premium ones) so the most recent auth state — login OR logout — decides.
        val pro = mutableListOf<CrossAppSnapshot>()

        for (pkg in foreignPackages) {
            // Only query siblings with a trusted signing certificate.
            if (!SignatureVerifier.isTrusted(appCtx, pkg)) continue

            val uri = Uri.parse(
                "content://$pkg${CrossAppConfig.AUTHORITY_SUFFIX}/${CrossAppConfig.PATH_SESSION}"
            )

            try {
                // query returns null when no provider answers; that package is skipped. Only the
                // first row is read.
                appCtx.contentResolver.query(uri, null, null, null, null)?.use { c ->
                    if (!c.moveToFirst()) return@use

                    val snap = CrossAppSnapshot(
                        sourcePackage       = pkg,
                        currentUserJson     = c.readStringColumn("current_user_json"),
                        sessionId           = c.readStringColumn("session_id").orEmpty(),
                        hasValidSession     = c.readIntColumn("session_valid") == 1,
                        email               = c.readStringColumn("email").orEmpty(),
                        isPremium           = c.readIntColumn("is_premium") == 1,
                        subscriptionPlan    = c.readStringColumn("subscription_plan").orEmpty(),
                        accountVerified     = c.readIntColumn("account_verified") == 1,
                        updatedAt           = run {
                            // A missing updated_at becomes 0, which loses to any positive local
                            // time under the strict comparison below.
                            val idx = c.getColumnIndex("updated_at")
                            if (idx >= 0) c.getLong(idx) else 0L
                        },
                        // A missing column counts as ALL-IN-ONE PRO.
                        allInOnePro         = run {
                            val idx = c.getColumnIndex("all_in_one_pro")
                            idx < 0 || c.getInt(idx) == 1
                        }
                    )

                    // Counts every row read, PRO or not, so it can exceed the number of snapshots
                    // considered.
                    siblingsRead++
                    if (snap.allInOnePro) pro += snap
                }
            } catch (e: Exception) {
                // Provider missing or unreadable. Skip silently.
            }
        }

        // LATEST-WINS: take the most recently updated ALL-IN-ONE PRO sibling
        // snapshot by `updated_at`. Compare to THIS host's own auth
        // mtime: newer → mirror it (login OR logout), else do nothing (keep local).
        val newestSibling = pro.maxByOrNull { it.updatedAt }
        val localUpdatedAt = UserPreferences.updatedAt()
        val localHasSession =
            UserPreferences.isSessionValid() && !UserPreferences.sessionId().isNullOrBlank()

        // Strict comparison: with local 1000, a sibling at 1000 changes nothing and 1001 is
        // mirrored. A newer logged-out snapshot only clears state when the host holds a valid,
        // non-blank session; otherwise no timestamp is adopted.
        if (newestSibling != null && newestSibling.updatedAt > localUpdatedAt) {
            if (newestSibling.hasValidSession) {
                // Login newer than local → mirror it.
                newestSibling.currentUserJson?.let { UserPreferences.saveCurrentUserJson(it) }
                UserPreferences.saveSessionId(newestSibling.sessionId)
                UserPreferences.saveSessionValue(true)
                UserPreferences.dataMigrated(true)
                // Adopt the sibling's value so the next sync pass is seen as "not newer".
                UserPreferences.touch(
                    newestSibling.updatedAt.takeIf { it > 0 } ?: System.currentTimeMillis()
                )
                // A blank email keeps the local one, while the verified flag is always copied.
                if (newestSibling.email.isNotBlank()) ModulePrefs.saveUserEmail(newestSibling.email)
                ModulePrefs.saveIsAccountVerified(newestSibling.accountVerified)
                importedSession = true
            } else if (localHasSession) {
                // Logout newer than local → clear local user/session/Premium.
                UserPreferences.deleteCurrentUser()
                UserPreferences.saveSessionValue(false)
                UserPreferences.saveSessionId("")
                ModulePrefs.saveUserEmail("")
                ModulePrefs.saveIsUserPremium(false)
                ModulePrefs.saveSubscriptionPlan("")
                ModulePrefs.saveIsAccountVerified(false)
                // Adopt the sibling's value so the next sync pass is seen as "not newer".
                UserPreferences.touch(
                    newestSibling.updatedAt.takeIf { it > 0 } ?: System.currentTimeMillis()
                )
                signedOut = true
            }
        }
        // else: host is NEWEST (or no sibling) → keep local state untouched.

        // PREMIUM: grant, but NEVER re-grant over a logout in this pass, and
        // never for an already-Premium host.
        val mustClear = signedOut
        // Premium is only granted here, never revoked. It uses the newest premium PRO snapshot,
        // which need not be newer than local state or be the snapshot that decided login.
        if (!mustClear && !ModulePrefs.isUserPremium()) {
            val bestPro = pro.filter { it.isPremium }.maxByOrNull { it.updatedAt }
            if (bestPro != null) {
                ModulePrefs.saveIsUserPremium(true)
                // A blank plan leaves the stored plan as it is.
                if (bestPro.subscriptionPlan.isNotBlank()) {
                    ModulePrefs.saveSubscriptionPlan(bestPro.subscriptionPlan)
                }
                importedPremium = true
            }
        }

        return SyncResult(
            importedSession = importedSession,
            importedPremium = importedPremium,
            signedOut = signedOut,
            siblingsRead = siblingsRead
        )
    }
}
