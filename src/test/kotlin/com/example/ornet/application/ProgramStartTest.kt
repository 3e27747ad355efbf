package com.example.ornet.application

import android.content.Intent
import android.os.Looper
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.example.ornet.R
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.more.Screens
import com.example.ornet.ui.onboarding.OnboardingActivity
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.UserPrefs
import com.obroria.backend.BackendServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowChoreographer

/** The program's start (issue 6) through the real OrNetApplication and the launcher intent. */
@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun backend() {
        // Each test is a fresh process start (AppHost.backend resets the process-wide flags).
        server = AppHost.backend(app)
        AppHost.online(app)
    }

    @After
    fun stop() {
        server.stop()
        // The next test starts the application again, which initialises WorkManager anew.
        WorkManagerImpl.setDelegate(null)
    }

    private val launcher: Intent
        get() = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity declared")

    private fun idle(millis: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    private fun nextStarted(): String? = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun firstRunShowsTheOnboardingAndFinishingItOpensTheBrowser() {
        assertEquals(OnboardingActivity::class.java.name, launcher.component?.className)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, launcher).setup().get()
        idle()

        assertFalse(activity.isFinishing)
        assertNull(nextStarted())
        // Continue hides the intro, then walks the pages; on the last one it opens the browser.
        repeat(10) { if (!activity.isFinishing) activity.onContinueClicked() }
        assertTrue(activity.isFinishing)
        assertEquals(GeckoBrowserActivity::class.java.name, nextStarted())
        assertTrue(SharedPreferencesHelper.isAppVisited())
    }

    @Test // AU1: the search-bar placement tapped on its page is stored for the browser
    fun theSearchBarPlacementTappedOnItsPageIsStored() {
        // The placement page's phones bob for good: frames come only as the clock is moved.
        ShadowChoreographer.setPaused(true)
        try {
            val activity = Robolectric.buildActivity(OnboardingActivity::class.java, launcher).setup().get()
            // Past the intro and two pages to the placement page; a paused clock gives one frame a step.
            repeat(3) { activity.onContinueClicked(); repeat(60) { idle(16) } }
            assertFalse(PreferenceSettings.isSearchBarBottom)
            Screens.tapText(activity, app.getString(R.string.search_bar_bottom))
            assertTrue(PreferenceSettings.isSearchBarBottom)
            repeat(2) { activity.onContinueClicked(); idle() }
            assertEquals(GeckoBrowserActivity::class.java.name, nextStarted())
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun aLaterRunGoesStraightToTheBrowserAndFetchesTheSettings() {
        SharedPreferencesHelper.setIsAppUpdated(true)
        SharedPreferencesHelper.setIsAppVisited(true)
        assertFalse(VpnPreferences.isValidInstallationID(VpnPreferences.installationID()))

        Robolectric.buildActivity(OnboardingActivity::class.java, launcher).setup()
        assertEquals(GeckoBrowserActivity::class.java.name, nextStarted())

        // The settings are fetched once per process, a moment after the start; the backend hands
        // out the installation id, which is stored.
        assertTrue(AppHost.waitUntil { VpnPreferences.isValidInstallationID(VpnPreferences.installationID()) })
        assertTrue(OrNetApplication.splashCreated)
    }

    @Test // ST2: a dead :vpn process left its flag and mode behind; no VPN network is up
    fun theMainProcessResetsAStaleVpnFlagAndMode() {
        VpnPreferences.saveVpnConnected(true)
        UserPrefs.saveConnectionMode(ConnectionMode.VPN)
        OrNetApplication().apply { shadowOf(this).callAttach(app.baseContext) }.onCreate()
        assertFalse(VpnPreferences.isVpnConnected)
        assertEquals(ConnectionMode.DIRECT, UserPrefs.getConnectionMode())
    }

    @Test // ST1/ST2: the app started as its :tor, :vpn or :bg process
    fun otherProcessesSkipTheMainProcessPartAndOnlyVpnGoesWithoutWorkManager() {
        // WorkManager's instances live as long as the JVM; each process start here begins without one.
        val instances = listOf("sDelegatedInstance", "sDefaultInstance")
            .map { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true } }
        // The main process resets a VPN mode that no active VPN backs; the others leave it.
        UserPrefs.saveConnectionMode(ConnectionMode.VPN)
        try {
            for (process in listOf("tor", "vpn", "bg")) {
                instances.forEach { it.set(null, null) }
                ShadowApplication.setProcessName("${app.packageName}:$process")
                OrNetApplication().apply { shadowOf(this).callAttach(app.baseContext) }.onCreate()
                assertEquals(process, ConnectionMode.VPN, UserPrefs.getConnectionMode())
                assertEquals(process, process != "vpn", WorkManager.isInitialized())
            }
            assertEquals("${app.packageName}:bg", WorkManagerImpl.getInstance()!!.configuration.defaultProcessName)
        } finally {
            ShadowApplication.setProcessName(app.packageName)
        }
    }
}
