package com.sellalin.settingmodule.data.crossapp

import android.net.Uri
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.data.prefs.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ui.authentication.modal.Result

/** The session this app offers its siblings, in the columns the sibling reader expects. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrossAppSessionProviderTest {

    @Test
    fun servesTheSignedInSessionAndNothingElse() {
        val app = RuntimeEnvironment.getApplication()
        UserPreferences.init(app)
        ModulePrefs.init(app)
        UserPreferences.saveCurrentUser(Result("me@example.com", "", false, "s1", "u1", true))
        UserPreferences.saveSessionId("s1")
        UserPreferences.saveSessionValue(true)
        UserPreferences.touch(1234L)
        ModulePrefs.saveIsUserPremium(true)
        ModulePrefs.saveSubscriptionPlan("sa.yearly.subscription")
        val authority = app.packageName + CrossAppConfig.AUTHORITY_SUFFIX
        Robolectric.setupContentProvider(CrossAppSessionProvider::class.java, authority)

        app.contentResolver.query(Uri.parse("content://$authority/session"), null, null, null, null)!!.use { c ->
            c.moveToFirst()
            assertEquals("s1", c.getString(c.getColumnIndex("session_id")))
            assertEquals(1, c.getInt(c.getColumnIndex("session_valid")))
            assertEquals(1, c.getInt(c.getColumnIndex("is_premium")))
            assertEquals(1234L, c.getLong(c.getColumnIndex("updated_at")))
            assertEquals(1, c.getInt(c.getColumnIndex("all_in_one_pro")))
        }
        assertFalse(app.contentResolver.query(Uri.parse("content://$authority/other"), null, null, null, null) != null)
    }
}
