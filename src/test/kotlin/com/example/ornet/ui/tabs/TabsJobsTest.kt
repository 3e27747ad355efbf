package com.example.ornet.ui.tabs

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.ornet.R
import com.example.ornet.application.OrNetApplication
import com.example.ornet.ui.bookmarks.ListsTestKit
import com.example.ornet.ui.browser.BrowserTestSupport
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.browsertab.activities.tabSecurity.TabSecurityActivity
import com.example.ornet.ui.more.Screens
import com.example.ornet.ui.more.privacyandsecurity.PrivacyAndSecurityActivity
import com.example.ornet.ui.onboarding.OnboardingActivity
import com.example.ornet.ui.tabs.compose.screen.TabsScreenTags
import com.example.ornet.ui.tabs.fragments.NormalTabFragment
import com.example.ornet.util.SharedPreferencesHelper
import com.obroria.backend.BackendServer
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Tab jobs TB1–TB7: the browser's tab strip (a tablet shows it), its menu, the tab switchers and the tab-security choice. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp-w800dp-h1280dp")
class TabsJobsTest {
    private val b = BrowserTestSupport()
    private val app = b.app
    private var server: BackendServer? = null
    private val a get() = b.activity
    private val shown get() = a.viewModel.currentOrNetSession?.sessionId
    private fun tabs(private: Boolean = false) = a.tabsHost.tabs(private).map { it.tabId }

    /** As BrowserTestSupport.start, with a wait bounded by time rather than a count: a later run opens the browser. */
    private fun startBrowser() {
        server = Screens.backend()
        OrNetApplication.splashCreated = false
        SharedPreferencesHelper.setIsAppUpdated(true)
        SharedPreferencesHelper.setIsAppVisited(true)
        SharedPreferencesHelper.setTutorialPresented(true)
        Robolectric.buildActivity(OnboardingActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val intent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == GeckoBrowserActivity::class.java.name }
        b.controller = Robolectric.buildActivity(GeckoBrowserActivity::class.java, intent).setup()
        ListsTestKit.waitUntil { shown != null }
    }

    @After fun tearDown() {
        b.stop()
        server?.stop()
    }

    /** The strip's tabs, in their order on screen. */
    private fun stripTabs(): List<SemanticsNode> = ListsTestKit.nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab }

    private fun act(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ListsTestKit.waitUntil { true }
    }

    /** Opens a tab with the strip's "+" and returns its id once it is shown. */
    private fun stripNewTab(): String {
        val before = tabs()
        ListsTestKit.click("browser_tab_strip_new_tab")
        ListsTestKit.waitUntil { tabs().size == before.size + 1 && shown !in before }
        ListsTestKit.waitUntil { stripTabs().size == tabs().size }
        return shown!!
    }

    @Test // TB1
    fun stripPlusOpensAndShowsANewTab() {
        startBrowser()
        val first = shown
        val second = stripNewTab()
        assertEquals(setOf(first, second), tabs().toSet())
    }

    @Test // TB2, and the rule: private tabs are kept apart from normal ones
    fun menuOpensAPrivateTabKeptApartFromNormalOnes() {
        startBrowser()
        val normal = tabs()
        ListsTestKit.click("browser_nav_menu")
        ListsTestKit.click("menu_private_tab")
        ListsTestKit.waitUntil { tabs(true).size == 1 && shown == tabs(true)[0] }
        assertEquals(normal, tabs())
        assertFalse(shown in normal)
    }

    @Test // TB3
    fun tappingAStripTabShowsIt() {
        startBrowser()
        val first = shown
        stripNewTab()
        act(stripTabs()[tabs().indexOf(first)])
        ListsTestKit.waitUntil { shown == first }
    }

    @Test // TB4, and the rule: closing the shown tab selects its neighbour
    fun stripCloseRemovesTheShownTabAndShowsItsNeighbour() {
        startBrowser()
        val first = shown
        val second = stripNewTab()
        val closeTab = app.getString(R.string.close_tab)
        // The ✕ of the selected tab: the clickable box around the icon that carries the description.
        val close = ListsTestKit.nodes().first { n ->
            SemanticsActions.OnClick in n.config &&
                n.children.any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(closeTab) == true } &&
                generateSequence(n) { it.parent }.any { it.config.getOrNull(SemanticsProperties.Selected) == true }
        }
        act(close)
        ListsTestKit.waitUntil { tabs() == listOf(first) && shown == first }
        assertFalse(second in tabs())
    }

    @Test // TB5
    fun tabSwitcherOpensANewTab() {
        startBrowser()
        val before = tabs()
        ListsTestKit.click("browser_nav_tabs")
        ListsTestKit.waitUntil { a.tabsHost.isActive() }
        ListsTestKit.click("tabs_new_tab")
        ListsTestKit.waitUntil { tabs().size == before.size + 1 && shown !in before }
    }

    /** Opens the switcher from the bottom bar; returns once the cards of the current mode have their bounds. */
    private fun openSwitcher() {
        ListsTestKit.click("browser_nav_tabs")
        ListsTestKit.waitUntil { a.tabsHost.morph.sheetVisible && tabs().all { it in a.tabsHost.morph.cardBounds } }
    }

    /** Drags the card of [tabId] rightwards by most of its width, as a finger does. */
    private fun swipe(tabId: String) {
        val box = ListsTestKit.node(TabsScreenTags.card(tabId)).boundsInWindow
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, box.center.y, 0)
            e.source = InputDevice.SOURCE_TOUCHSCREEN
            a.window.decorView.dispatchTouchEvent(e)
            e.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, box.left + 10)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, box.left + 10 + box.width * 0.08f * it) }
        send(MotionEvent.ACTION_UP, box.left + 10 + box.width * 0.8f)
    }

    @Test // TB5: a card's tap shows its tab, and the switcher's flight ends once the engine draws it
    fun switcherCardShowsItsTabAndCloses() {
        startBrowser()
        val first = shown!!
        stripNewTab()
        openSwitcher()
        ListsTestKit.click(TabsScreenTags.card(first))
        ListsTestKit.waitUntil { shown == first && !a.tabsHost.isActive() }
    }

    @Test // TB5: swiping a card closes its tab, and the rule: the preview file its page left goes with it
    fun switcherSwipeClosesATabWithItsPreviewFile() {
        startBrowser()
        val first = shown!!
        val second = stripNewTab()
        b.open("/a")
        var preview: String? = null
        ListsTestKit.waitUntil { a.tabsHost.uiState.normalTabs.find { it.tabId == second }?.previewPath.also { preview = it } != null }
        openSwitcher()
        swipe(second)
        ListsTestKit.waitUntil { tabs() == listOf(first) && !File(preview!!).parentFile!!.exists() }
        assertTrue(a.tabsHost.uiState.normalTabs.single().selected)
    }

    @Test // TB5: the private page (its banner, then back to the normal cards), and "close all" leaves one fresh tab
    fun switcherPagesAndCloseAll() {
        startBrowser()
        val old = listOf(shown!!, stripNewTab())
        openSwitcher()
        ListsTestKit.click("tabs_mode_private")
        ListsTestKit.waitUntil { ListsTestKit.shows(app.getString(R.string.private_browsing_mode)) }
        ListsTestKit.click("tabs_mode_standard")
        ListsTestKit.waitUntil { ListsTestKit.has(TabsScreenTags.card(old[0])) }
        ListsTestKit.click("tabs_close_all")
        ListsTestKit.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ListsTestKit.waitUntil { tabs().size == 1 && tabs()[0] !in old && shown == tabs()[0] && !a.tabsHost.isActive() }
    }

    @Test // TB5 opened from a private tab: Standard goes back to the normal cards, and a card's tap shows its tab
    fun switcherOpenedOnAPrivateTabGoesBackToTheNormalTabs() {
        startBrowser()
        val first = shown!!
        stripNewTab()
        ListsTestKit.click("browser_nav_menu")
        ListsTestKit.click("menu_private_tab")
        ListsTestKit.waitUntil { tabs(true).size == 1 && shown == tabs(true)[0] }
        ListsTestKit.click("browser_nav_tabs")
        ListsTestKit.waitUntil { a.tabsHost.morph.sheetVisible && tabs(true).all { it in a.tabsHost.morph.cardBounds } }
        ListsTestKit.click("tabs_mode_standard")
        ListsTestKit.waitUntil { !a.tabsHost.uiState.privateSelected }
        ListsTestKit.click(TabsScreenTags.card(first))
        ListsTestKit.waitUntil { shown == first && !a.tabsHost.isActive() }
    }

    @Test // TB4 from the page's menu (it offers "Close tab" on a page), and the rule: with no tab before the shown one, the next one is shown
    fun menuCloseOfTheFirstTabShowsTheNext() {
        startBrowser()
        stripNewTab()
        val (first, next) = tabs()
        if (shown != first) act(stripTabs()[0])
        ListsTestKit.waitUntil { shown == first }
        b.open("/a")
        b.menu("menu_close_tab")
        ListsTestKit.waitUntil { tabs() == listOf(next) && shown == next }
    }

    @Test // TB6
    fun legacySwitcherSelectsATab() {
        val repo = (app as OrNetApplication).tabsRepository
        val first = runBlocking { repo.createNewTab() }
        val second = runBlocking { repo.createNewTab() }
        val switcher = Robolectric.buildActivity(TabsActivity::class.java, NormalTabFragment.intent(app, first)).setup().get()
        val grid = switcher.binding.tabsRecycler
        ListsTestKit.waitUntil { grid.childCount == 2 }
        (0 until grid.childCount).map(grid::getChildAt).first { it.tag == second }.performClick()
        ListsTestKit.waitUntil { repo.getCurrentTabId() == second && switcher.isFinishing }
    }

    @Test // TB7
    fun tabSecurityChoiceIsStored() {
        val privacy = Robolectric.buildActivity(PrivacyAndSecurityActivity::class.java).setup().get()
        ListsTestKit.click("privacy_tab_security")
        val intent = shadowOf(privacy).nextStartedActivity
        assertEquals(TabSecurityActivity::class.java.name, intent.component?.className)
        Robolectric.buildActivity(TabSecurityActivity::class.java, intent).setup()
        ListsTestKit.click("tab_security_row_2")
        assertEquals(TabSecurityActivity.FORGET_IN_BACKGROUND, SharedPreferencesHelper.getSelectedTabSecurityOption())
    }
}
