package com.example.ornet.ui.browser

import org.junit.After
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** BR1, ST12, ST13: the browser starts as the program starts it. */
@RunWith(RobolectricTestRunner::class)
class BrowserStartTest {
    private val b = BrowserTestSupport()

    @Before fun setUp() { b.start() }

    @After fun tearDown() = b.stop()

    @Test // BR1, ST12
    fun browserStartsAndShowsTheHomePage() {
        assertFalse(b.activity.isFinishing)
        assertNotNull(b.texts().toString(), b.tagged("home_search_bar"))
        // The splash is held only until the home page is ready.
        b.waitFor("the splash released") { !b.activity.splashHeld }
    }

    @Test // ST13: a newer version code in the settings offers the update; the same one does not
    fun newerVersionInTheSettingsOffersTheUpdate() {
        b.waitFor("the settings") { b.activity.viewModel.getOrNetSettings() != null }
        val settings = b.activity.viewModel.getOrNetSettings()!!
        b.activity.checkAppVersion(settings.copy(cVC = "1"))
        b.idle()
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        b.activity.checkAppVersion(settings.copy(cVC = "2"))
        b.idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test // OT1: settings that ask for a review open the store's page a while after the browser resumes
    fun settingsThatAskForAReviewOpenTheStorePageOnResume() {
        b.waitFor("the settings") { b.activity.viewModel.getOrNetSettings() != null }
        val settings = b.activity.viewModel.settingsRepository.orNetSettings
        settings.value = settings.value!!.copy(RDE = "1")
        b.controller.pause().resume()
        b.idle(3100)
        val review = generateSequence { b.nextStarted() }.firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals("market://details?id=${b.app.packageName}", review?.dataString)
    }
}
