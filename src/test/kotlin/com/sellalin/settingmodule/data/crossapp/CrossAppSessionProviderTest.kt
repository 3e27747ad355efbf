/*
 * Tests both sides of the cross-app session exchange. The first test fills the local user and
 * module preferences and registers CrossAppSessionProvider under the package name plus
 * AUTHORITY_SUFFIX. It then reads the session row back through the content resolver. The second
 * test installs a sibling package signed with an untrusted signature and registers the Sibling
 * provider for it. It opens SettingsActivity under OrNetApplication and uses the SignerLookups
 * shadow to find and join the thread that checked the sibling's signers before asserting that
 * nothing was imported.
 */
package com.sellalin.settingmodule.data.crossapp

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.database.MatrixCursor
import android.net.Uri
import com.example.ornet.application.OrNetApplication
import com.example.ornet.ui.more.Screens
import com.example.ornet.ui.more.SettingsActivity
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.data.prefs.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager
import java.util.concurrent.ConcurrentHashMap
import ui.authentication.modal.Result

/** The session this app offers its siblings, in the columns the sibling reader expects, and the import from a sibling that opening Settings runs (AU14). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrossAppSessionProviderTest {

    @Test
    fun servesTheSignedInSessionAndNothingElse() {
        val app = RuntimeEnvironment.getApplication()
        UserPreferences.init(app)
        ModulePrefs.init(app)
        // The saved user's session s1 and the touch time 1234 are what the session row must
        // report.
        UserPreferences.saveCurrentUser(Result("me@example.com", "", false, "s1", "u1", true))
        UserPreferences.saveSessionId("s1")
        UserPreferences.saveSessionValue(true)
        UserPreferences.touch(1234L)
        ModulePrefs.saveIsUserPremium(true)
        ModulePrefs.saveSubscriptionPlan("sa.yearly.subscription")
        val authority = app.packageName + CrossAppConfig.AUTHORITY_SUFFIX
        Robolectric.setupContentProvider(CrossAppSessionProvider::class.java, authority)

        // The session path yields one row whose flags are integers, 1 meaning true.
        app.contentResolver.query(Uri.parse("content://$authority/session"), null, null, null, null)!!.use { c ->
            c.moveToFirst()
            assertEquals("s1", c.getString(c.getColumnIndex("session_id")))
            assertEquals(1, c.getInt(c.getColumnIndex("session_valid")))
            assertEquals(1, c.getInt(c.getColumnIndex("is_premium")))
            assertEquals(1234L, c.getLong(c.getColumnIndex("updated_at")))
            // all_in_one_pro reads 1 here, though only premium status and a plan name were saved,
            // not the all-in-one switch.
            assertEquals(1, c.getInt(c.getColumnIndex("all_in_one_pro")))
        }
        // Any path other than session gives a null cursor.
        assertFalse(app.contentResolver.query(Uri.parse("content://$authority/other"), null, null, null, null) != null)
    }

    /** A sibling app's provider: a newer signed-in, premium session. */
    class Sibling : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf("session_id", "session_valid", "email", "is_premium", "updated_at")).apply {
                // updated_at lies a minute ahead, so this row is newer than anything stored
                // locally.
                addRow(arrayOf<Any>("s9", 1, "sibling@example.com", 1, System.currentTimeMillis() + 60_000))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    }

    /** Records on which thread each package's signers are looked up (the sync runs on its own). */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    class SignerLookups : ShadowApplicationPackageManager() {
        /**
         * A concurrent map, because the lookup runs on the sync thread while the test thread reads
         * it.
         */
        companion object { val threads = ConcurrentHashMap<String, Thread>() }

        @Implementation
        override fun getPackageInfo(packageName: String, flags: Int): PackageInfo? {
            // Only lookups that ask for signing certificates are recorded, keyed by package.
            if (flags and PackageManager.GET_SIGNING_CERTIFICATES != 0) threads[packageName] = Thread.currentThread()
            return super.getPackageInfo(packageName, flags)
        }
    }

    @Test
    @Config(application = OrNetApplication::class, shadows = [SignerLookups::class])
    fun openingSettingsChecksTheSiblingsAndReadsNoneSignedByAKeyNotTrusted() {
        val app = RuntimeEnvironment.getApplication()
        UserPreferences.init(app)
        ModulePrefs.init(app)
        // The all-in-one switch is turned on before the screen opens.
        ModulePrefs.saveAllInOneProEnabled(true)
        val sibling = CrossAppConfig.SIBLING_PACKAGES[0]
        val info = PackageInfo().apply {
            packageName = sibling
            applicationInfo = ApplicationInfo().apply { packageName = sibling }
            signingInfo = SigningInfo()
        }
        // The sibling is signed with a signature that the test expects not to be trusted.
        shadowOf(info.signingInfo).setSignatures(arrayOf(Signature("30820101")))
        shadowOf(app.packageManager).installPackage(info)
        val authority = sibling + CrossAppConfig.AUTHORITY_SUFFIX
        Robolectric.setupContentProvider(Sibling::class.java, authority)
        // The sibling answers: only its signer keeps its session out.
        assertTrue(app.contentResolver.query(Uri.parse("content://$authority/session"), null, null, null, null)!!.moveToFirst())

        val screen = Screens.start(SettingsActivity::class.java)
        // Waits until the sibling's signers have been looked up, then joins that thread for up to
        // 60 seconds so the sync is over before the checks.
        Screens.until { SignerLookups.threads.containsKey(sibling) }
        SignerLookups.threads.getValue(sibling).join(60_000)
        Screens.idle()
        // No sibling data reached either user store, the premium flag or the app-side current
        // user, and the screen still offers Sign In.
        assertEquals("", UserPreferences.sessionId().orEmpty())
        assertNull(UserPreferences.getCurrentUser())
        assertFalse(ModulePrefs.isUserPremium())
        assertNull(com.example.ornet.util.UserPreferences.currentUser)
        assertTrue(Screens.shows(screen, "Sign In"))
    }
}
