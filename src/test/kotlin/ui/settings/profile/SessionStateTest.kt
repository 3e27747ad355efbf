/*
 * Tests the signed-in state that SettingsViewModel and ProfileViewModel build from the module's
 * prefs. setUp initializes both prefs stores and the manager with two host texts used by the
 * profile checks. The settings test shows the model following pref changes after a main-looper
 * idle with no second refresh. The profile test reads initials and the plan's display text, then a
 * deletion attempt with no user and no email.
 */
package ui.settings.profile

import com.sellalin.settingmodule.data.module.AuthStrings
import com.sellalin.settingmodule.data.module.SettingsModuleActions
import com.sellalin.settingmodule.data.module.SettingsModuleIcons
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.data.prefs.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ui.authentication.modal.Result
import ui.settings.overview.SettingsViewModel

/** The signed-in state the settings and profile screens read from the module's prefs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionStateTest {

    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ModulePrefs.init(app)
        UserPreferences.init(app)
        SettingsModuleManager.initialize(
            actions = SettingsModuleActions(),
            bundleId = "com.ornet.torbrowser",
            sections = emptyList(),
            icons = SettingsModuleIcons(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
            authStrings = AuthStrings(yearlySubscription = "Yearly plan", deleteAccountOutputNoAccountSubtitle = "no email"),
            premiumPlanName = "",
        )
    }

    @Test
    fun signedInOnlyWithAUserIdAndFollowsPrefChanges() {
        ModulePrefs.saveUserEmail("stored@example.com")
        // The fifth field, where the later save puts "u1", is blank here. Even with an email
        // stored in ModulePrefs, that reads as signed out.
        UserPreferences.saveCurrentUser(Result("", "", false, "s1", " ", true))
        val model = SettingsViewModel()
        model.refresh()
        assertFalse(model.state.value.isSignedIn)

        UserPreferences.saveCurrentUser(Result("me@example.com", "", false, "s1", "u1", true))
        // There is no second refresh; idling the main looper is enough for the model to take in
        // the new user and premium flag.
        ModulePrefs.saveIsUserPremium(true)
        ShadowLooper.idleMainLooper()
        assertTrue(model.state.value.isSignedIn)
        assertEquals("me@example.com", model.state.value.email)
        assertTrue(model.state.value.isPremium)
    }

    @Test
    fun profileShowsInitialsAndPlanAndRefusesDeletionWithoutEmail() {
        UserPreferences.saveCurrentUser(Result("john.doe@example.com", "", false, "s1", "u1", true))
        ModulePrefs.saveSubscriptionPlan("sa.yearly.subscription")
        val profile = ProfileViewModel(app)
        // The initials come from the email's local part: "john.doe" gives J and D.
        assertEquals("JD", profile.state.value.initials)
        // The stored plan id is shown as the host's yearlySubscription text.
        assertEquals("Yearly plan", profile.state.value.subscriptionPlan)

        UserPreferences.deleteCurrentUser()
        // With no user and an empty stored email, deletion is refused with
        // deleteAccountOutputNoAccountSubtitle as the error.
        ModulePrefs.saveUserEmail("")
        val signedOut = ProfileViewModel(app)
        signedOut.deleteAccount()
        assertEquals(ProfileAction.Error("no email"), signedOut.action.value)
    }
}
