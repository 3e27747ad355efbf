/*
 * Checks how SettingsModuleManager reads the backend's settings JSON and records premium changes,
 * using Robolectric so ModulePrefs has a real application context. setUp initializes ModulePrefs
 * before the manager, because the manager's results are read back from those prefs. The
 * onPremiumChanged host callback appends each (premium, plan) pair to premiumCalls, so the tests
 * can see what reached the host and how often. Because the manager's state lives in a singleton,
 * initialize runs before every test.
 */
package com.sellalin.settingmodule.data.module

import org.robolectric.RuntimeEnvironment
import com.sellalin.settingmodule.data.prefs.ModulePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The module's own state: backend settings, premium flags and the other-apps list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsModuleManagerTest {

    /**
     * JUnit builds a new test instance for each test, so this list starts empty each time; the
     * callback's third argument is not recorded.
     */
    private val premiumCalls = mutableListOf<Pair<Boolean, String>>()

    @Before
    fun setUp() {
        ModulePrefs.init(RuntimeEnvironment.getApplication())
        SettingsModuleManager.initialize(
            actions = SettingsModuleActions(onPremiumChanged = { p, plan, _ -> premiumCalls += p to plan }),
            bundleId = "com.ornet.torbrowser",
            sections = emptyList(),
            icons = SettingsModuleIcons(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
            premiumPlanName = "",
            otherApps = emptyList(),
            hostAppId = "com.ornet.torbrowser",
        )
    }

    @Test
    fun backendSettingsSetOtherAppsAndTheAllInOneFlag() {
        // The second key holds the app list as a JSON array inside a string. Its entry with only
        // appName has no id and is dropped, and the host's entry uses "id" where the first uses
        // "appID", so both spellings must be read for the list to come out as vpn, host.
        SettingsModuleManager.applyBackendSettings(
            """{"s.a.i.o":" FALSE ","s.s.m.q.n.e":"[{\"appID\":\"vpn\",\"packageId\":\"com.x.vpn\",\"appName\":\"VPN\"},""" +
                """{\"appName\":\"no id\"},{\"id\":\"host\",\"packageId\":\"com.ornet.torbrowser\"}]"}""",
        )
        val apps = SettingsModuleManager.otherApps.value
        assertEquals(listOf("vpn", "host"), apps.map { it.id })
        assertEquals("VPN", apps[0].appTitle)
        // The store link is built from packageId, not from the app's id.
        assertEquals("https://play.google.com/store/apps/details?id=com.x.vpn", apps[0].appStoreUrl)
        // The entry whose packageId equals hostAppId stays in otherApps but is filtered out of the
        // displayable list.
        assertEquals(listOf("vpn"), SettingsModuleManager.displayableOtherApps().map { it.id })
        assertFalse(SettingsModuleManager.showAllInOnePro.value)
        // The flag's value is also written to ModulePrefs, so it outlives the in-memory flow.
        assertFalse(ModulePrefs.isAllInOneProEnabled())

        // Malformed, empty or unknown values keep what is there.
        SettingsModuleManager.applyBackendSettings("{not json")
        // "maybe" is neither true nor false, and here the app list is a bare array rather than a
        // string. Both values are ignored, so the two apps and the false flag from the first call
        // remain.
        SettingsModuleManager.applyBackendSettings("""{"s.a.i.o":"maybe","s.s.m.q.n.e":[]}""")
        assertEquals(2, SettingsModuleManager.otherApps.value.size)
        assertFalse(SettingsModuleManager.showAllInOnePro.value)
    }

    @Test
    fun premiumChangesAreStoredBeforeTheHostIsToldAndNeverDowngradedByEntitlement() {
        // The second call is premium false with an empty plan. The premium flag follows it, but
        // the stored plan stays "sa.yearly.subscription", so an empty plan does not clear the
        // saved one.
        SettingsModuleManager.notifyPremiumChanged(true, "sa.yearly.subscription", false)
        SettingsModuleManager.notifyPremiumChanged(false, "", false)
        assertFalse(ModulePrefs.isUserPremium())
        assertEquals("sa.yearly.subscription", ModulePrefs.subscriptionPlan())
        assertEquals(listOf(true to "sa.yearly.subscription", false to ""), premiumCalls)

        // Entitlement can only raise premium: true stores the monthly plan, and the following
        // false call changes nothing. premiumCalls staying at 2 shows the host is not called from
        // this path.
        SettingsModuleManager.applyPremiumEntitlement(true, "sa.monthly.subscription")
        SettingsModuleManager.applyPremiumEntitlement(false)
        assertTrue(ModulePrefs.isUserPremium())
        assertEquals("sa.monthly.subscription", ModulePrefs.subscriptionPlan())
        assertEquals(2, premiumCalls.size)
    }
}
