/*
 * Tests that the browser page's own actions work inside the running browser activity, driven
 * through the shared support object `b`. Each test calls `b.start()`, loads paths from the local
 * page server `pages` with `b.open`, then taps a menu entry or calls an action handler. It then
 * polls with `b.waitFor` until the server's hit counts or request headers, the activity's UI
 * state, or a started intent show the expected result. Frames are paused before each test, and
 * `b.stop()` runs after each one.
 */
package com.example.ornet.ui.browser

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import com.example.ornet.ui.browsertab.enums.ActionIconState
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

/** The page's own jobs (BR3-BR7, SS2) through GeckoBrowserActivity started as the program starts it, its menu tapped. */
@RunWith(RobolectricTestRunner::class)
class PageMenuTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own support object and
     * browser.
     */
    private val b = BrowserTestSupport()
    /**
     * A getter rather than a stored value, so it reads `b.pages` on each use, after `b.start()`
     * has set things up.
     */
    private val pages get() = b.pages
    /**
     * Re-read on every call, so a check can see the current tab change. The `!!` fails the test if
     * no tab is current.
     */
    private val session get() = b.activity.viewModel.currentOrNetSession!!

    /**
     * Runs even when a test fails, so the activity and the page server never carry over into the
     * next test.
     */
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
        // A second hit on /a means going back fetched the page again, and the current entry must
        // also equal the address `b.open` returned for it.
        b.waitFor("back on /a") { pages.hits("/a") == 2 && b.currentEntry() == a }
        // /b was fetched only once, so going back did not reload it on the way.
        assertEquals(1, pages.hits("/b"))
    }

    @Test // BR3
    fun reloadStopAndACloseRequestFromThePage() {
        b.start()
        val a = b.open("/a")
        // A lambda so that each poll reads the live icon state, not a copy taken once.
        val icon = { b.activity.viewModel.actionIconViewState.value }
        b.waitFor("the reload icon") { icon() == ActionIconState.Reload }
        b.activity.shellActions.onActionIconClick()
        // The icon click in the Reload state is what brings the second request for /a.
        b.waitFor("/a fetched again") { pages.hits("/a") == 2 }

        // The stop icon ends a load that has not answered: the page it would have shown never comes.
        b.submit(pages.url("/held"))
        // The server has received /held but keeps its answer back, so the page stays loading and
        // the icon shows Cancel.
        b.waitFor("the stop icon") { pages.hits("/held") == 1 && icon() == ActionIconState.Cancel }
        b.activity.shellActions.onActionIconClick()
        // The held answer is let go only after the stop, and the idle gives it time to arrive if
        // it still could.
        pages.release()
        b.idle(1000)
        assertEquals(a, b.currentEntry())

        // A tab that the page opened asks to close: it goes, and its opener shows again.
        val opener = session
        // Calls the session's own delegate, as the page would when it opens a new window.
        opener.geckoSession.navigationDelegate.onNewSession(opener.geckoSession, pages.url("/b"))
        // A non-null content delegate shows the new tab has been wired up, not just created.
        b.waitFor("the opened tab shown") { session !== opener && session.geckoSession.contentDelegate != null }
        val opened = session.geckoSession
        opened.contentDelegate.onCloseRequest(opened)
        b.waitFor("the opener shown again") { session === opener }
        assertTrue(b.activity.viewModel.orNetSessions.none { it.geckoSession === opened })
    }

    @Test // BR7
    fun screenshotIsSavedPreviewedAndShared() {
        // Installed before the start, so the activity's screenshot writes land in this provider.
        val media = MediaStoreProvider.install()
        b.start()
        b.open("/a")
        b.menu("menu_screenshot")
        b.waitFor("the preview") { b.tagged("screenshot_thumbnail") != null }
        val shot = b.activity.lastScreenshot!!.uri
        // An `is_pending` value of 0 means the media row was finalised, not left half-written.
        assertEquals(0, media.rows[shot]!!.getAsInteger("is_pending"))
        assertTrue(BitmapFactory.decodeFile(media.file(shot).path) != null)
        b.click(b.tagged("screenshot_share")!!)
        val chooser = b.nextStarted()!!
        @Suppress("DEPRECATION")
        assertEquals(shot, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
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
        // Requests are path and header pairs. `orEmpty` covers a request that sent no header, and
        // "Windows NT" marks the desktop agent string.
        b.waitFor("/a again as a desktop") { pages.requests.any { it.first == "/a" && it.second.orEmpty().contains("Windows NT") } }
        assertEquals(GeckoSessionSettings.USER_AGENT_MODE_DESKTOP, session.geckoSession.settings.userAgentMode)
    }

    @Test // BR6
    fun shareSendsThePageAddress() {
        b.start()
        val a = b.open("/a")
        b.menu("menu_share")
        // Sharing starts a chooser, and the page address sits in the wrapped intent's text extra.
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
        // Frames are paused, so this idle moves the clock far enough for the sheet to show before
        // the tap.
        b.idle(500)
        tap(b.activity, text = "Bing")
        assertEquals("Bing", PreferenceSettings.selectedDefaultEngine)
        // Picking the engine stores both its name and its search URL prefix.
        assertEquals("https://www.bing.com/search?q=", PreferenceSettings.selectedDefaultSearchEngineUrl)
    }
}
