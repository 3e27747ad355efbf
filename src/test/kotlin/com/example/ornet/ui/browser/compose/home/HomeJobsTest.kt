package com.example.ornet.ui.browser.compose.home

import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.example.ornet.data.local.searched_history.SearchedHistory
import com.example.ornet.ui.bookmarks.ListsTestKit
import com.example.ornet.ui.browser.BrowserTestSupport
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.browser.compose.home.state.SearchRowUi
import com.example.ornet.ui.browser.models.HistoryAndSuggestion
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.connecting.appComponent
import com.example.ornet.ui.connecting.type
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** The home page's jobs (BM8, BM10, BM12, BR14, HI4, SS4) from GeckoBrowserActivity started as the program starts it. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val b = BrowserTestSupport()

    @After fun tearDown() = b.stop()

    // The favourite sheets' spinners and the news images run endless animations, and Robolectric's free-running
    // frames move the clock on at each frame: frames come only as the waits move the clock.
    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)

    private fun stored(url: String): List<String?> =
        appComponent().provideAppDatabaseProvider.get().query("SELECT title FROM suggestions WHERE url = ?", arrayOf(url)).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    /** Taps the node tagged [tag] in any window (the sheets have their own) once it shows. */
    private fun tap(tag: String) {
        var node: SemanticsNode? = null
        b.waitFor("$tag shown") { b.tagged(tag).also { node = it } != null }
        b.click(node!!)
    }

    @Test // BM8
    fun thePageMenuAddsThePageToTheFavourites() {
        b.start()
        val a = b.open("/a")
        b.menu("menu_add_favourite")
        tap("add_suggestion_save")
        b.waitFor("the stored favourite") { stored(a).size == 1 }
    }

    @Test // BM10
    fun aFavouritesLongPressMenuEditsAndDeletesIt() {
        b.start()
        val wiki = { b.activity.homeUiState.favouriteSites.firstOrNull { it.address == "https://www.wikipedia.org" } }
        b.waitFor("the seeded favourite on home") { wiki() != null }

        b.activity.homeActions.onSiteLongPress(wiki()!!)
        tap("option_sheet_edit")
        b.waitFor("the edit sheet") { b.tagged("add_suggestion_title") != null }
        type(b.activity, "add_suggestion_title", "Wiki")
        tap("add_suggestion_save")
        b.waitFor("the renamed favourite on home") { wiki()?.name == "Wiki" }
        assertEquals(listOf("Wiki"), stored("https://www.wikipedia.org"))

        b.activity.homeActions.onSiteLongPress(wiki()!!)
        tap("option_sheet_delete")
        b.waitFor("the favourite gone from home") { wiki() == null }
        assertEquals(emptyList<String>(), stored("https://www.wikipedia.org"))

        // An open menu is saved with its activity, and the activity that is made from that state (a theme change, a
        // restored process) gets the sheet back, which closes itself.
        b.activity.homeActions.onSiteLongPress(b.activity.homeUiState.favouriteSites.first())
        b.waitFor("the menu") { b.tagged("option_sheet_edit") != null }
        val state = Bundle()
        b.controller.pause().saveInstanceState(state).stop().destroy()
        b.controller = Robolectric.buildActivity(GeckoBrowserActivity::class.java, b.activity.intent).setup(state)
        b.waitFor("the restored menu closed") { b.activity.supportFragmentManager.findFragmentByTag("suggestionFragment") == null }
    }

    @Test // BM12: a visited page counts for its site, which home then shows among the frequent
    fun aVisitedSiteShowsAmongTheFrequentOnHome() {
        b.start()
        val a = b.open("/a")
        b.waitFor("the site among the frequent: ${b.activity.homeUiState.frequentSites}") {
            b.activity.homeUiState.frequentSites.any { it.address == a }
        }
    }

    @Test // BR14
    fun theNewsFeedShowsACategoryAndItsSheetOpensAnArticle() {
        b.start()
        val home = { b.activity.homeUiState }
        b.waitFor("the news on home: ${home().newsCategories}") { home().newsCategories.size == 3 && home().news.isNotEmpty() }
        assertEquals(listOf("Technology", "Privacy", "World"), home().newsCategories)

        b.activity.homeActions.onCategorySelected(1)
        b.waitFor("the Privacy articles") { home().news.map { it.title } == listOf("Clearing your browsing data", "Bridges for censored networks") }

        b.activity.homeActions.onNewsLongPress(home().news[1])
        tap("news_menu_open")
        assertTrue(!b.activity.shell.homeVisible)
        assertEquals("https://news.example.org/privacy/bridges", b.activity.viewModel.currentOrNetSession!!.currentUrl)
    }

    @Test // BR14: paging, with its rules (the cache per category, no page past the category's total)
    fun scrollingTheNewsToItsEndLoadsTheNextPage() {
        b.start()
        val titles = { b.activity.homeUiState.news.map { it.title } }
        b.waitFor("the first page: ${titles()}") { titles().size == 10 }
        // Robolectric draws no window, so ListsTestKit.waitUntil lays the list out between the scrolls.
        ListsTestKit.waitUntil {
            b.tagged("home_content")!!.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f)
            "Tech note 11" in titles()
        }
        assertEquals(11, titles().size)

        // All 11 of the category are shown: no further page is asked for.
        b.activity.homeActions.onLoadMoreNews()
        assertEquals(2 to false, b.activity.page to b.activity.isPaginationLoading)
        // Back on the category, both pages show from its cache at once.
        b.activity.homeActions.onCategorySelected(1)
        b.activity.homeActions.onCategorySelected(0)
        assertEquals(11, titles().size)
    }

    @Test // HI4
    fun searchHistoryShowsOnFocusAndIsPickedOrDeleted() {
        b.start()
        val repo = b.activity.viewModel.searchedHistoryRepository
        runBlocking { listOf("red kittens", "blue dogs").forEach { repo.insertSearchedHistory(SearchedHistory(0, it)) } }
        val shown = { b.activity.homeUiState.searchRows.filterIsInstance<SearchRowUi.History>().map { it.title } }
        val stored = { runBlocking { repo.getAllSearchedHistory() }.map { it.title } }
        b.activity.homeActions.onSearchFocusChange(true)
        b.waitFor("the history rows: ${shown()}") { shown().toSet() == setOf("red kittens", "blue dogs") }

        b.activity.homeActions.onHistoryDelete(SearchRowUi.History("blue dogs"))
        b.waitFor("blue dogs deleted: ${stored()}") { stored() == listOf("red kittens") }
        assertEquals(listOf("red kittens"), shown())

        b.activity.homeActions.onSuggestionClick("red kittens")
        assertEquals("https://duckduckgo.com/?q=red+kittens", b.activity.viewModel.currentOrNetSession!!.currentUrl)
    }

    @Test // SS4
    fun suggestionsComeWhileTypingOnlyWhenTurnedOn() {
        b.start()
        fun suggested() = b.activity.searchRows.items.filterIsInstance<HistoryAndSuggestion.SuggestionItem>().map { it.suggestion }
        b.activity.homeActions.onSearchFocusChange(true)
        PreferenceSettings.searchSuggestion = false
        b.activity.homeActions.onSearchTextChange("alpha")
        b.idle(500)
        assertEquals(emptyList<String>(), suggested())

        PreferenceSettings.searchSuggestion = true
        b.activity.homeActions.onSearchTextChange("bravo")
        b.waitFor("the suggestions: ${suggested()}") { "bravo news" in suggested() }
        assertTrue(b.activity.homeUiState.suggestionsVisible)
    }
}
