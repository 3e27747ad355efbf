/*
 * Drives OrNetApplication under Robolectric through the process going to the background and
 * returning, and through its last task closing. Before each test, the process lifecycle owner is
 * reattached to this test's application. Each test launches the onboarding activity from the
 * launcher intent and pauses, stops or destroys it through its controller. It then checks what the
 * application started, stored or stopped in reply.
 */
package com.example.ornet.application

import android.os.Process
import com.example.ornet.common.orbot.service.OrbotService
import com.example.ornet.ui.browsertab.activities.passcode.custompasscode.CustomPasscodeActivity
import com.example.ornet.ui.onboarding.OnboardingActivity
import com.example.ornet.util.PasscodePreferences
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.ui.tabs.util.TabsPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

/** The app going to the background and back (ST7, ST8), and closing its last task (ST9). */
@RunWith(RobolectricTestRunner::class)
class AppForegroundTest {
    /**
     * The cast needs the manifest's own application class, so this test sets no other application
     * in its config.
     */
    private val app = RuntimeEnvironment.getApplication() as OrNetApplication

    @Before
    fun attach() = AppHost.attachProcessLifecycle(app)

    // First run: the launcher stays on the onboarding, which starts nothing by itself.
    private fun launch() = Robolectric.buildActivity(OnboardingActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

    @Test
    fun withACustomPasscodeComingToTheForegroundOpensThePasscodeScreen() {
        val controller = launch()
        // The passcode, its type and the lock setting are in place before the stop that should
        // trigger the lock.
        PasscodePreferences.setCustomPasscode("111111")
        PasscodePreferences.passcodeType = 1
        PasscodePreferences.isLockInBackgroundEnabled(true)
        controller.pause().stop()
        AppHost.idle(1000) // the process counts as stopped a moment after its last activity
        controller.start()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CustomPasscodeActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getBooleanExtra("SHOULD_UNLOCK", false))
    }

    @Test
    fun forgetInBackgroundLeavesOneNewTab() {
        // Two existing tabs; none of their ids may be the current tab afterwards.
        val old = runBlocking { List(2) { app.tabsRepository.createNewTab() } }
        SharedPreferencesHelper.setSelectedTabSecurityOption("Forget in background")
        launch().pause().stop()
        AppHost.idle(1000)

        // The new tab is stored before it is made the current one: wait for both.
        AppHost.waitUntil { runBlocking { app.tabsRepository.getTabsCount() } == 1 && TabsPreferences.currentTabId() !in old }
        val current = TabsPreferences.currentTabId()
        assertEquals(1, runBlocking { app.tabsRepository.getTabsCount() })
        // The current id must name a tab that exists and is neither of the two made before.
        assertTrue(current !in old && runBlocking { app.tabsRepository.getTab(current, false) } != null)
    }

    @Test
    fun closingTheLastTaskStopsTorAndEndsTheProcess() {
        // Destroying the only activity closes the last task.
        launch().pause().stop().destroy()

        assertEquals(OrbotService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
        assertTrue(SharedPreferencesHelper.getLastAppClosedTime().isNotEmpty())
        // Robolectric records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
