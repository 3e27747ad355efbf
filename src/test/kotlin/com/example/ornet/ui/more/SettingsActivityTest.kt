package com.example.ornet.ui.more

import android.os.Looper
import com.example.ornet.ui.more.general.GeneralActivity
import com.example.ornet.ui.more.privacyandsecurity.PrivacyAndSecurityActivity
import com.example.ornet.util.UserPrefs
import com.sellalin.settingmodule.data.module.SettingsItemType
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.sellalin.settingmodule.data.module.SettingsSectionType
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** SE1, PB5: Settings opens with its sections, hands the host's (unpaid) state to the module, and its rows open the app's screens. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun opensWithSectionsAndRoutesRowsToTheAppScreens() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val sections = SettingsModuleManager.sections
        assertEquals(listOf(SettingsSectionType.PreferencesSection, SettingsSectionType.AboutSection), sections.map { it.sectionType })
        assertEquals(
            listOf(SettingsItemType.General, SettingsItemType.Privacy, SettingsItemType.Home, SettingsItemType.Appearance),
            sections[0].sectionRows.map { it.rowType },
        )
        // No store answers here: the module is told the user is not premium.
        assertFalse(UserPrefs.isUserPremium())
        assertFalse(ModulePrefs.isUserPremium())

        val actions = SettingsModuleManager.actions!!
        actions.onRowSelected(SettingsItemType.General, SettingsSectionType.PreferencesSection)
        assertEquals(GeneralActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        actions.onRowSelected(SettingsItemType.Privacy, SettingsSectionType.PreferencesSection)
        assertEquals(PrivacyAndSecurityActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // PB5: the module's "manage subscription" opens the store's subscriptions page.
        actions.onManageSubscription()
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(activity).nextStartedActivity.dataString)
    }
}
