/*
 * Composes SettingsNavHost in a plain ComponentActivity and checks the manager's shared flags once
 * the first composition has run. setUp registers one About section whose Help item holds a FAQ
 * child, giving the host a Help screen to open. The tests set a flag beforehand and read it
 * afterwards to see what the nav host changed while choosing its start screen.
 */
package ui.navigation

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.sellalin.settingmodule.R
import com.sellalin.settingmodule.data.module.SettingsItem
import com.sellalin.settingmodule.data.module.SettingsItemType
import com.sellalin.settingmodule.data.module.SettingsModuleActions
import com.sellalin.settingmodule.data.module.SettingsModuleIcons
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.sellalin.settingmodule.data.module.SettingsSection
import com.sellalin.settingmodule.data.module.SettingsSectionType
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import com.sellalin.settingmodule.data.prefs.UserPreferences
import com.sellalin.settingmodule.ui.theme.SettingsThemeMode
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings host: it opens on Settings, or on the screen the host asked for, and reports the route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsNavHostTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ModulePrefs.init(app)
        UserPreferences.init(app)
        // One real drawable fills every icon slot.
        val icon = R.drawable.ic_public
        SettingsModuleManager.initialize(
            actions = SettingsModuleActions(),
            bundleId = "com.ornet.torbrowser",
            sections = listOf(
                SettingsSection(
                    SettingsSectionType.AboutSection, "About",
                    listOf(
                        SettingsItem(
                            SettingsItemType.Help, "Help", icon, null,
                            listOf(SettingsItem(SettingsItemType.FAQ, "FAQ", icon, "https://example.com/faq")),
                        ),
                    ),
                ),
            ),
            icons = SettingsModuleIcons(icon, icon, icon, icon, icon, icon, icon, icon, icon, icon, icon, icon, icon, icon, icon),
            premiumPlanName = "OrNet+",
        )
    }

    private fun show() {
        // setup() takes the activity through its lifecycle to resumed before content is set.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { SettingsNavHost(mode = SettingsThemeMode.Dark) }
        // Idling the main looper lets composition and its effects run before the assertions read
        // the flags.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun opensOnSettingsWithTheBottomBar() {
        // Turned off first, so the assertion shows that opening on Settings turned it back on.
        SettingsModuleManager.setBottomBarVisible(false)
        show()
        assertTrue(SettingsModuleManager.bottomBarVisible.value)
    }

    @Test
    fun aPendingHelpRequestOpensHelpOnceWithoutTheBottomBar() {
        // The request is set before composition. The host consumes it, so the flag reads false
        // afterwards, and opening Help hides the bottom bar.
        SettingsModuleManager.requestHelpScreen()
        show()
        assertFalse(SettingsModuleManager.openHelpRequest.value)
        assertFalse(SettingsModuleManager.bottomBarVisible.value)
    }
}
