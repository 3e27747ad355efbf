/*
 * Launches OnboardingActivity as the app's launcher would on a later run and checks the work it
 * starts against a local BackendServer. That work covers base-URL failover, the settings fetch,
 * session validation, purchase reporting, account migration, clearing on exit, tab security and
 * the passcode lock. laterRun prepares each test, and the test then seeds preferences, billing or
 * server state before calling launch. Because that work is asynchronous, results are polled with
 * waitFor. request finds the server's record of a call by its path.
 */
package com.example.ornet.ui.onboarding

import com.android.billingclient.api.Purchase
import com.example.ornet.application.AppHost
import com.example.ornet.application.OrNetApplication
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.authentication.modal.Result
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.browsertab.activities.passcode.custompasscode.CustomPasscodeActivity
import com.example.ornet.ui.tabs.util.TabsPreferences
import com.example.ornet.util.GeckoBrowserManager
import com.example.ornet.util.PasscodePreferences
import com.example.ornet.util.SettingsPreference
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.UserPreferences
import com.example.ornet.util.UserPrefs
import com.obroria.backend.BackendServer
import com.obroria.plib.utils.BaseUrlManager
import com.obroria.plib.utils.EndpointsValidator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.geckoview.StorageController
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher on a later run (ST3): settings, the signed-in user's checks, purchases, migration, clearing, tabs, the lock. */
@RunWith(RobolectricTestRunner::class)
class OnboardingLaterRunTest {
    /**
     * The cast gives access to billingClientLifecycle and tabsRepository, which the tests seed and
     * read.
     */
    private val app = RuntimeEnvironment.getApplication() as OrNetApplication
    private lateinit var server: BackendServer

    @Before
    fun laterRun() {
        server = AppHost.backend(app)
        AppHost.online(app)
        // Marking the app as updated and visited is what makes the launch count as a later run
        // rather than a first one.
        SharedPreferencesHelper.setIsAppUpdated(true)
        SharedPreferencesHelper.setIsAppVisited(true)
    }

    @After
    fun stop() = server.stop()

    /**
     * The package's own launch intent is used, and setup drives the activity through create, start
     * and resume.
     */
    private fun launch() = Robolectric.buildActivity(OnboardingActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

    private fun waitFor(done: () -> Boolean) = AppHost.waitUntil(done)

    /**
     * The fields of the first recorded call with that path are returned, or null if the call never
     * reached the server.
     */
    private fun request(call: String) = server.requests.firstOrNull { it.first == call }?.second

    /** A user signed in on this device whose account the server knows; with a session when [session] is set. */
    private fun signedIn(email: String, session: Boolean = false): BackendServer.User {
        // The ids "u-1" and "s-1" match the locally saved Result, so the validation and details
        // requests carry them.
        val user = BackendServer.User("u-1", email, "")
        server.users[email] = user
        if (session) server.sessions["s-1"] = user.userId
        UserPreferences.saveCurrentUser(Result(email, "", false, "s-1", user.userId))
        UserPrefs.saveUserEmail(email)
        return user
    }

    @Test
    fun aDeadBaseUrlIsReplacedByTheFirstAnsweringServerAndTheSettingsFetched() {
        val live = server.baseUrl
        // The saved URL cannot be reached and is listed first, so the live server is found only by
        // trying the next entry.
        BaseUrlManager.saveBaseUrl(app, "http://127.0.0.1:9")
        EndpointsValidator.servers = arrayOf("http://127.0.0.1:9", live)
        launch()

        // The test waits for an installation id that passes validation, and only then checks that
        // the saved base URL has moved to the live server.
        assertTrue(waitFor { VpnPreferences.isValidInstallationID(VpnPreferences.installationID()) })
        assertEquals(live, BaseUrlManager.retrieveBaseUrl(app))
        assertTrue(waitFor { request("slv4") != null })
    }

    @Test
    fun theSessionIsValidatedAndAnAccountGoneFromTheServerIsSignedOut() {
        signedIn("gone@example.com", session = true)
        // Clearing the users keeps the local user and the server session but removes the account,
        // which the launcher must then notice and sign out.
        server.users.clear()
        // Marking the data as migrated sets this test apart from
        // anAccountNotYetMigratedIsMigrated, where the missing flag leads to a migrate request.
        UserPreferences.dataMigrated(true)
        launch()

        assertTrue(waitFor { request("user/v2/ss/_user-validate-session") != null })
        assertEquals("s-1", request("user/v2/ss/_user-validate-session")!!["sessionId"])
        assertEquals("u-1", request("user/v2/ss/_user-details")!!["userId"])
        assertTrue(waitFor { UserPreferences.currentUser == null })
        assertEquals("", UserPrefs.userEmail())
    }

    @Test
    fun aLocalPurchaseIsReportedWithItsExpiry() {
        val user = signedIn("paid@example.com")
        UserPreferences.dataMigrated(true)
        val bought = 1_700_000_000_000L
        app.billingClientLifecycle.purchases.value = listOf(Purchase(
            """{"orderId":"GPA.1","productId":"sa.monthly.subscription","purchaseTime":$bought,"purchaseToken":"t"}""", ""))
        launch()

        assertTrue(waitFor { user.expiryDate != 0L })
        assertEquals("sa.monthly.subscription", user.productId)
        // A monthly plan expires 30 days after purchase: 1_700_000_000_000 + 2_592_000_000 =
        // 1_702_592_000_000 ms.
        assertEquals(bought + 30 * 24 * 60 * 60 * 1000L, user.expiryDate)
        // The seeded purchase is removed from the billing client once the check is done.
        app.billingClientLifecycle.purchases.value = emptyList()
    }

    @Test
    fun anAccountNotYetMigratedIsMigrated() {
        signedIn("old@example.com")
        launch()
        assertTrue(waitFor { request("user/v2/ss/_user-migrate") != null })
        assertEquals("old@example.com", request("user/v2/ss/_user-migrate")!!["email"])
    }

    @Test
    fun tabsCookiesAndCacheAreClearedAfterExitWhenSet() {
        // A tab is created before launch, so a count of zero shows that clearing took place.
        runBlocking { app.tabsRepository.createNewTab() }
        SettingsPreference.setClearAllTabsOnExit(true)
        SettingsPreference.setClearAllCookiesOnExit(true)
        SettingsPreference.setClearCacheOnExit(true)
        launch()
        assertTrue(waitFor { runBlocking { app.tabsRepository.getTabsCount() } == 0 })
        // The engine is asked to clear both, as the launcher starts it.
        val cleared = GeckoBrowserManager.getGeckoRuntime().storageController.allCleared
        // The expected value is the bitwise union of the cookie and cache flags, exactly.
        assertEquals(StorageController.ClearFlags.COOKIES or StorageController.ClearFlags.ALL_CACHES, cleared)
    }

    @Test
    fun forgetAtShutdownStartsWithOneNewTab() {
        val old = runBlocking { app.tabsRepository.createNewTab() }
        SharedPreferencesHelper.setSelectedTabSecurityOption("Forget at Shutdown")
        launch()
        // Exactly one tab remains, and its id differs from the tab made before launch.
        assertEquals(1, runBlocking { app.tabsRepository.getTabsCount() })
        assertNotEquals(old, TabsPreferences.currentTabId())
    }

    @Test
    fun withACustomPasscodeThePasscodeScreenOpensOverTheBrowser() {
        PasscodePreferences.setCustomPasscode("111111")
        PasscodePreferences.passcodeType = 1
        launch()
        // The most recent first: the lock, started after the browser.
        val lock = shadowOf(app).nextStartedActivity
        assertEquals(CustomPasscodeActivity::class.java.name, lock.component?.className)
        // The lock must be started in its unlock mode.
        assertTrue(lock.getBooleanExtra("SHOULD_UNLOCK", false))
        assertEquals(GeckoBrowserActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
