/*
 * Each test launches the browser through BrowserTestSupport, often with a lambda that sets
 * preferences before the launcher runs, then drives the current tab's GeckoSession delegates,
 * Compose semantics nodes or ShadowConnectivityManager directly. Results are read back from the
 * activity's shell state, the started intents, the preferences and the request counts of the local
 * Pages server. tearDown calls b.stop after every test, so the connection mode, private tabs and
 * the servers are reset whichever way the test ended. Tests that show endless animations pause
 * ShadowChoreographer first, so the main looper can still go idle.
 */
package com.example.ornet.ui.browser

import android.view.MotionEvent
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import android.net.ConnectivityManager
import android.Manifest
import android.content.ClipboardManager
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.browsertab.activities.print.PrintActivity
import com.example.ornet.ui.connecting.ConnectingActivity
import com.example.ornet.ui.browsertab.activities.print.PrintDataHolder
import java.io.ByteArrayInputStream
import org.mozilla.geckoview.GeckoSession
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import com.example.ornet.util.UserPrefs
import com.example.ornet.R
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.ui.bookmarks.ListsTestKit
import com.example.ornet.ui.browser.compose.state.TutorialStep
import com.example.ornet.ui.browser.compose.state.TutorialTarget
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.geckoview.GeckoSessionSettings
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Browsing jobs (BR*, ST10/ST11) through GeckoBrowserActivity started as the program starts it. */
@RunWith(RobolectricTestRunner::class)
class BrowsingTest {
    /**
     * JUnit builds a new class instance for each test, so every test gets its own support object,
     * servers and activity.
     */
    private val b = BrowserTestSupport()
    /**
     * Both are getters that read again on each use; after a tab switch, session is the tab now
     * shown, which the background-tab test relies on when it compares identities. The !! throws if
     * no tab is current.
     */
    private val pages get() = b.pages
    private val session get() = b.activity.viewModel.currentOrNetSession!!

    @After fun tearDown() = b.stop()

    @Test // the chrome collapses on scroll
    fun draggingThePageUpCollapsesTheTopBarAndDownShowsIt() {
        b.start()
        b.open("/a")
        val view = b.activity.geckoView
        // Sends one gesture: down, move and up share the down time t at x = 100, and only y
        // changes. The 500 ms idle lets the bar's collapse settle before the fraction is read.
        fun drag(fromY: Float, toY: Float) {
            val t = android.os.SystemClock.uptimeMillis()
            for ((action, y) in listOf(MotionEvent.ACTION_DOWN to fromY, MotionEvent.ACTION_MOVE to toY, MotionEvent.ACTION_UP to toY)) {
                val event = MotionEvent.obtain(t, t, action, 100f, y, 0)
                view.dispatchTouchEvent(event)
                event.recycle()
            }
            b.idle(500)
        }
        // A finger moving up from 1200 to 600 scrolls the page down, which collapses the bar fully
        // (fraction 1); the reverse drag shows it again (fraction 0).
        drag(1200f, 600f)
        assertEquals(1f, b.activity.shell.collapseFraction)
        drag(600f, 1200f)
        assertEquals(0f, b.activity.shell.collapseFraction)
    }

    @Test // BR2
    fun addressBarSearchLoadsTheEngineUrlAndSavesTheQuery() {
        b.start()
        b.submit("red kittens")
        // Plain text is not an address, so it becomes an engine query with the space encoded as
        // "+"; currentUrl is set at once, but the query is saved asynchronously and has to be
        // polled for.
        assertEquals("https://duckduckgo.com/?q=red+kittens", session.currentUrl)
        b.waitFor("the saved query") {
            // The repository call runs inside runBlocking so each poll can read the saved searches
            // synchronously.
            runBlocking { b.activity.viewModel.searchedHistoryRepository.getAllSearchedHistory() }
                .any { it.title == "red kittens" }
        }
        // An address loads as it is.
        val url = b.open("/a")
        assertEquals(url, session.currentUrl)
    }

    @Test // TR2 from the browser's connection popup
    fun theConnectionPopupsTorSwitchTurnsTorOn() {
        b.start()
        // Connecting shows a spinner: frames only as the clock moves.
        ShadowChoreographer.setPaused(true)
        b.activity.homeActions.onConnectionClick()
        // Filled from inside the waitFor predicate through also, so the node found in the
        // successful poll is the one that gets clicked.
        var switch: androidx.compose.ui.semantics.SemanticsNode? = null
        b.waitFor("the popup's Tor switch") { b.tagged("popup_stealth_switch").also { switch = it } != null }
        assertFalse(SemanticsProperties.Disabled in switch!!.config)
        b.click(switch!!)
        // The click sets the connection mode during the click itself; only the switch's drawn
        // state needs the wait below.
        assertEquals(ConnectionMode.TOR, b.activity.viewModel.getConnectionMode())
        // The switch shows the Tor state the activity keeps.
        b.waitFor("the switch on") { b.tagged("popup_stealth_switch")?.config?.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
    }

    @Test // TR1 from the browser's connection popup
    fun theConnectionPopupOpensThePanel() {
        b.start()
        ShadowChoreographer.setPaused(true)
        b.activity.homeActions.onConnectionClick()
        b.waitFor("the popup's panel row") { b.tagged("popup_edit_endpoint") != null }
        b.click(b.tagged("popup_edit_endpoint")!!)
        // Drains every queued started intent, from the activity and then from the app, until both
        // return null.
        val started = generateSequence { b.nextStarted() }.map { it.component?.className }.toList()
        assertTrue(started.toString(), ConnectingActivity::class.java.name in started)
    }

    @Test // AU2: the first-use tutorial opens the connection popup, then turns Tor on
    fun firstUseTutorialLeadsToTurningTorOn() {
        // The hand is an endless animation: frames only as the clock moves.
        b.start { SharedPreferencesHelper.setTutorialPresented(false); ShadowChoreographer.setPaused(true) }
        b.waitFor("the first step's hand") { b.tagged("tutorial_lottie") != null }
        b.click(b.tagged("tutorial_lottie")!!)
        // Tapping the first hand moves the tutorial from opening the popup to the Tor step.
        assertEquals(TutorialStep.TurnOnTor, b.activity.tutorial.step)
        // The second step's callout and hand show once the popup's Tor row has reported where it is (Compose
        // lays the popup out only when drawn: the kit's wait lays it out between polls).
        val turnOn = b.activity.getString(R.string.turn_on_the_switch_to_connect_to_tor)
        ListsTestKit.waitUntil {
            b.activity.tutorial.bounds[TutorialTarget.TorSwitch] != null && b.tagged("tutorial_lottie") != null && turnOn in b.texts()
        }
        b.click(b.tagged("tutorial_lottie")!!)
        // The second hand's tap both turns Tor on and marks the tutorial as presented.
        assertEquals(ConnectionMode.TOR, b.activity.viewModel.getConnectionMode())
        assertTrue(SharedPreferencesHelper.isTutorialPresented())
    }

    @Test // BR11
    fun telLinkGoesToTheDialer() {
        b.start()
        b.open("/a")
        // A tel: link is not loaded as a page; the browser starts an intent that carries the dial
        // intent in EXTRA_INTENT.
        session.geckoSession.loadUri("tel:+441234")
        b.idle()
        @Suppress("DEPRECATION")
        val dial = b.nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+441234", dial.dataString)
    }

    @Test // BR11: an intent link opens only an app that takes browsable links; a malformed one opens nothing
    fun intentLinkOpensOnlyABrowsableAppAndAMalformedOneNothing() {
        b.start()
        b.open("/a")
        // Loads the link, then confirms the dialog that asks about leaving for an app, by pressing
        // its positive button.
        fun openInApp(link: String) {
            session.geckoSession.loadUri(link)
            b.idle()
            (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            b.idle()
        }
        openInApp("intent://x#Intent;scheme=https;component=${b.app.packageName}/.ui.more.profile.ProfileActivity;end")
        val opened = generateSequence { b.nextStarted() }.first { it.dataString == "https://x" }
        assertEquals(null, opened.component)
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE))
        openInApp("intent://x#Intent;scheme=https")
        assertTrue(generateSequence { b.nextStarted() }.none { it.dataString == "https://x" })
    }

    @Test // BR15
    fun withoutInternetThePanelShowsAndThePageLoadsOnceTheNetworkIsBack() {
        b.start()
        // A shadow of ConnectivityManager lets the test switch the default network on and off.
        val cm = shadowOf(b.app.getSystemService(ConnectivityManager::class.java)!!)
        // The system reports the default network to the browser's network callbacks, then loses it.
        cm.setDefaultNetworkActive(true)
        cm.setDefaultNetworkActive(false)
        b.idle()
        // Submitted while offline: the no-internet panel shows and the server gets no request.
        b.submit(pages.url("/a"))
        b.idle(500)
        assertTrue(b.activity.shell.noInternetPanelVisible)
        assertEquals(0, pages.hits("/a"))
        // It comes back: the page that could not load loads by itself.
        cm.setDefaultNetworkActive(true)
        // Exactly one hit: the page loads once the network is back, and no request reached the
        // server before that.
        b.waitFor("/a loaded") { pages.hits("/a") == 1 && b.currentEntry() == pages.url("/a") }
        assertFalse(b.activity.shell.noInternetPanelVisible)
    }

    @Test // BR16
    fun onionAddressIsRefusedInDirectMode() {
        b.start()
        // A .onion address in direct mode (stop resets the mode to DIRECT) is never handed to
        // Gecko, and the tab is put in CanNotBrowse.
        b.submit("duckduckgogg42xjoc72x3sjasowoarfbgcmvfimaftt6twagswzczad.onion")
        b.idle()
        assertFalse(session.urlIsHandedOverToGecko)
        assertEquals(GeckoBrowserViewModel.BrowserState.CanNotBrowse, session.browserViewState)
    }

    @Test // ST11
    fun panelOnStartOpensTheConnectingScreen() {
        // The lambda stores the preference before the launcher runs, so the start-up path reads
        // it.
        b.start { UserPrefs.saveShowPanelOnStart(true) }
        val started = generateSequence { b.nextStarted() }.map { it.component?.className }.toList()
        assertTrue(started.toString(), ConnectingActivity::class.java.name in started)
    }

    @Test // BR8
    fun printHandsThePdfToThePrintScreen() {
        b.start()
        b.open("/a")
        // The delegate's result has to read true without any looper idling in between; === checks
        // that the print screen's holder keeps the same stream object that was handed over, not a
        // copy.
        val pdf = ByteArrayInputStream(byteArrayOf(1, 2, 3))
        assertTrue(session.geckoSession.printDelegate.onPrintWithStatus(pdf).poll() == true)
        assertEquals(PrintActivity::class.java.name, b.nextStarted()!!.component!!.className)
        assertTrue(PrintDataHolder.pdfInputStream === pdf)
    }

    @Test // BR9, BR10
    fun linkContextMenuCopiesAndPreviewsTheLink() {
        b.start()
        b.open("/a")
        val link = pages.url("/b")
        // Describes a plain link to /b on page /a with no image, so the menu offers the link rows.
        val element = GeckoSession.ContentDelegate.ContextElement(
            pages.url("/a"), link, null, null, GeckoSession.ContentDelegate.ContextElement.TYPE_NONE, null, "B",
        )
        // Fires the context menu again on each call, then finds the row in the latest dialog's
        // window rather than the activity's.
        fun menu(tag: String) {
            session.geckoSession.contentDelegate.onContextMenu(session.geckoSession, 0, 0, element)
            b.idle(300)
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            b.click(b.tagged(tag, dialog) ?: throw AssertionError("no $tag"))
        }
        menu("context_menu_copy_link")
        val clip = b.app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals(link, clip.getItemAt(0).text.toString())

        // The sheet's spinner runs until a picture comes, and a page gives none. Robolectric's free-running
        // frames move the clock on at each frame, so an endless animation never lets the looper idle:
        // from here frames come only as idleFor moves the clock.
        ShadowChoreographer.setPaused(true)
        menu("context_menu_preview_link")
        b.waitFor("the preview sheet") { b.activity.supportFragmentManager.findFragmentByTag("PreviewFragment") != null }
    }

    @Test // BR9: an image without alt text inside a link gets the link menu
    fun imageLinkWithoutAltTextGetsTheLinkMenu() {
        b.start()
        b.open("/a")
        val link = pages.url("/b")
        val element = GeckoSession.ContentDelegate.ContextElement(
            pages.url("/a"), link, null, null, GeckoSession.ContentDelegate.ContextElement.TYPE_IMAGE, pages.url("/pic.png"), "B",
        )
        session.geckoSession.contentDelegate.onContextMenu(session.geckoSession, 0, 0, element)
        b.idle(300)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        b.click(b.tagged("context_menu_copy_link", dialog) ?: throw AssertionError("no copy link"))
        val clip = b.app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals(link, clip.getItemAt(0).text.toString())
    }

    @Test // a YouTube page's history change in a tab behind the shown one
    fun backgroundTabHistoryChangeLeavesTheShownTabAlone() {
        b.start()
        b.open("/a")
        val tabA = session
        // Opening /b as a new session makes it the shown tab; the wait checks both that the
        // current session changed and that its content delegate is attached.
        tabA.geckoSession.navigationDelegate.onNewSession(tabA.geckoSession, pages.url("/b"))
        b.waitFor("tab B shown") { session !== tabA && session.geckoSession.contentDelegate != null }
        b.idle(300)
        val tabB = session
        val shownUrl = tabB.currentUrl
        val watch = "https://www.youtube.com/watch?v=abc123"
        // A one-entry history list at index 0, the shape Gecko reports for an in-page history
        // change to the watch address.
        val item = object : GeckoSession.HistoryDelegate.HistoryItem {
            override fun getUri() = watch
            override fun getTitle() = "Video"
        }
        val history = object : ArrayList<GeckoSession.HistoryDelegate.HistoryItem>(listOf(item)), GeckoSession.HistoryDelegate.HistoryList {
            override fun getCurrentIndex() = 0
        }
        // Reported for tabA, which is now behind tabB: only tabA's URL may change, and the shown
        // tab must stay tabB.
        tabA.geckoSession.historyDelegate.onHistoryStateChange(tabA.geckoSession, history)
        b.idle()
        assertTrue(session === tabB)
        assertEquals(shownUrl, tabB.currentUrl)
        assertEquals(watch, tabA.currentUrl)
    }

    @Test // BR12
    fun sitePermissionRequestAsksAndroid() {
        b.start()
        b.open("/a")
        var granted = false
        // Only grant is overridden; it stays uncalled because the request goes to Android's
        // permission dialog, and no answer comes during the test.
        session.geckoSession.permissionDelegate.onAndroidPermissionsRequest(
            session.geckoSession, arrayOf(Manifest.permission.CAMERA),
            object : GeckoSession.PermissionDelegate.Callback { override fun grant() { granted = true } },
        )
        b.idle()
        val asked = shadowOf(b.activity).lastRequestedPermission
        assertTrue(Manifest.permission.CAMERA in asked.requestedPermissions)
        assertFalse(granted)
    }

    @Test // ST10
    fun torOnLaunchSwitchesToTor() {
        // With Tor on launch set and no panel at start, the browser switches to Tor during
        // start-up, and the view model's switch reads checked.
        b.start { UserPrefs.saveTorConnectOnLaunch(true) }
        assertEquals(ConnectionMode.TOR, UserPrefs.getConnectionMode())
        assertEquals(true, b.activity.viewModel.torSwitchIsChecked.value)
    }

    @Test // ST10 with ST11: the panel shown at start-up holds the on-launch connect; the user connects from the panel
    fun thePanelAtStartHoldsTheOnLaunchConnect() {
        b.start { UserPrefs.saveShowPanelOnStart(true); UserPrefs.saveTorConnectOnLaunch(true) }
        // The panel shown at start holds back the launch connect, so the mode stays DIRECT until
        // the user connects from the panel.
        assertEquals(ConnectionMode.DIRECT, UserPrefs.getConnectionMode())
        val started = generateSequence { b.nextStarted() }.map { it.component?.className }.toList()
        assertTrue(started.toString(), ConnectingActivity::class.java.name in started)
    }

    @Test // BR13
    fun fullScreenVideoAndBackLeavesIt() {
        b.start()
        b.open("/a")
        // Entering full screen sets the shell's flag during the call; the first back press then
        // leaves full screen.
        session.geckoSession.contentDelegate.onFullScreen(session.geckoSession, true)
        assertTrue(b.activity.shell.fullScreen)
        b.activity.onBackPressedDispatcher.onBackPressed()
        b.idle()
        assertFalse(b.activity.shell.fullScreen)
    }
}
