package com.example.ornet.ui.browser

import android.content.Intent
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.connecting.tap
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.geckoview.GeckoSessionSettings
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** The page's own jobs (BR3 back, BR4-BR6, SS2) through GeckoBrowserActivity started as the program starts it, its menu tapped. */
@RunWith(RobolectricTestRunner::class)
class PageMenuTest {
    private val b = BrowserTestSupport()
    private val pages get() = b.pages
    private val session get() = b.activity.viewModel.currentOrNetSession!!

    @After fun tearDown() = b.stop()

    // The sheets' spinners run endless animations, and Robolectric's free-running frames move the clock on at
    // each frame: frames come only as the waits move the clock.
    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test // BR3
    fun backReturnsToThePreviousPage() {
        b.start()
        val a = b.open("/a")
        b.open("/b")
        b.activity.browserBarActions.onBack()
        b.waitFor("back on /a") { pages.hits("/a") == 2 && b.currentEntry() == a }
        assertEquals(1, pages.hits("/b"))
    }

    @Test // BR4
    fun findInPageCountsTheMatches() {
        b.start()
        b.open("/a")
        b.menu("menu_finder")
        assertTrue(b.activity.browserBarUiState.findInPageVisible)
        b.activity.browserBarActions.onFindQueryChange("kittens")
        b.waitFor("the match count: ${b.activity.browserBarUiState.findMatchCount}") {
            b.activity.browserBarUiState.findMatchCount == "1/2"
        }
    }

    @Test // BR5
    fun desktopSiteReloadsThePageAsADesktop() {
        b.start()
        PreferenceSettings.selectedDefaultEngine = "Bing"
        b.open("/a")
        b.menu("menu_site_mode")
        b.waitFor("/a again as a desktop") { pages.requests.any { it.first == "/a" && it.second.orEmpty().contains("Windows NT") } }
        assertEquals(GeckoSessionSettings.USER_AGENT_MODE_DESKTOP, session.geckoSession.settings.userAgentMode)
    }

    @Test // BR6
    fun shareSendsThePageAddress() {
        b.start()
        val a = b.open("/a")
        b.menu("menu_share")
        val chooser = b.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        assertEquals(a, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test // SS2
    fun searchEngineSheetStoresThePickedEngine() {
        b.start()
        b.waitFor("the settings") { b.activity.viewModel.getOrNetSettings() != null }
        b.open("/a")
        b.menu("menu_search_engine")
        b.idle(500)
        tap(b.activity, text = "Bing")
        assertEquals("Bing", PreferenceSettings.selectedDefaultEngine)
        assertEquals("https://www.bing.com/search?q=", PreferenceSettings.selectedDefaultSearchEngineUrl)
    }
}
