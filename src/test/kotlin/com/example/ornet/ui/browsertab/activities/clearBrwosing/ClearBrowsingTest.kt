/*
 * Exercises clearing browsing data over ListsTestKit's shared database, seeded with two history
 * entries and two searched queries. In each pair, one entry is two hours old and one is current.
 * GeckoBrowserManager is initialised first so that the flags of the last storage clear can be read
 * from its runtime's storage controller. One test narrows ClearBrowsingActivity to a time range
 * through ClearBrowsingTimeRangeActivity and clears it. Two tests use the clear rows in
 * PrivacyAndSecurityActivity. Each destructive step is confirmed through the positive button of
 * the latest AlertDialog, and the database is polled with rows() until the deletion shows.
 */
package com.example.ornet.ui.browsertab.activities.clearBrwosing

import android.app.AlertDialog
import android.content.DialogInterface
import com.example.ornet.R
import com.example.ornet.data.local.history.HistoryEntity
import com.example.ornet.data.local.searched_history.SearchedHistory
import com.example.ornet.ui.bookmarks.ListsTestKit.click
import com.example.ornet.ui.bookmarks.ListsTestKit.db
import com.example.ornet.ui.bookmarks.ListsTestKit.rows
import com.example.ornet.ui.bookmarks.ListsTestKit.waitUntil
import com.example.ornet.ui.browsertab.activities.clearBrwosing.clearBrowsingTimeRange.ClearBrowsingTimeRangeActivity
import com.example.ornet.ui.more.privacyandsecurity.PrivacyAndSecurityActivity
import com.example.ornet.util.GeckoBrowserManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.geckoview.StorageController
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** HI5 and HI6: clearing browsing data from the history menu's screen for a time range, and clear-now from Privacy; HI4's delete-all. */
@RunWith(RobolectricTestRunner::class)
class ClearBrowsingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured once, so all seeded timestamps share one reference. Subtracting 7_200_000 ms places
     * an entry exactly two hours earlier.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun seed(): Unit = runBlocking {
        // Must run before any screen touches the Gecko runtime, and lastCleared() reads that same
        // runtime.
        GeckoBrowserManager.init(app)
        db.historyDao().insertHistory(HistoryEntity(1, "Old", "https://old.org", "d1", "08:00", now - 7_200_000))
        db.historyDao().insertHistory(HistoryEntity(2, "New", "https://new.org", "d2", "09:59", now))
        db.searchedHistoryDao().insertSearchedHistory(SearchedHistory(1, "old query", now - 7_200_000))
        db.searchedHistoryDao().insertSearchedHistory(SearchedHistory(2, "new query", now))
    }

    /**
     * Assumes the newest dialog is an AlertDialog. Any other dialog type makes the cast throw.
     */
    private fun confirm() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Reads the clear flags that the storage controller recorded for the most recent clear.
     */
    private fun lastCleared() = GeckoBrowserManager.getGeckoRuntime().storageController.lastCleared

    @Test
    fun clearTheChosenTimeRangeOfHistorySearchesAndCookies() { // HI5, with the time-range rule
        val controller = Robolectric.buildActivity(ClearBrowsingActivity::class.java).setup()
        val screen = controller.get()
        // All time (the default) counts every entry.
        waitUntil { screen.uiState.browsingDesc == app.getString(R.string.items, 2L) }

        // The tap only starts the range screen. Robolectric does not launch it, so the test builds
        // it from the started intent.
        click("clear_browsing_time_range")
        val rangeIntent = shadowOf(screen).nextStartedActivity
        val range = Robolectric.buildActivity(ClearBrowsingTimeRangeActivity::class.java, rangeIntent).setup().get()
        // Choosing a range finishes the picker straight away, which is what isFinishing confirms.
        click("time_range_row_LAST_HOUR")
        assertTrue(range.isFinishing)
        // Pausing and resuming makes the screen pick up the newly chosen range and recount, so
        // both descriptions drop from 2 items to 1.
        controller.pause().resume()
        // A range counts, and clears, what lies before its start: here the entry of two hours ago.
        waitUntil { screen.uiState.browsingDesc == app.getString(R.string.items, 1L) && screen.uiState.searchDesc == app.getString(R.string.items, 1L) }

        click("clear_browsing_cache")
        // The clear button opens a confirmation dialog, and nothing is deleted until confirm()
        // presses its positive button.
        click("clear_browsing_clear")
        confirm()
        // Only the two-hour-old rows go. Each table keeps its current entry.
        waitUntil { rows("SELECT title FROM history") == listOf(listOf("New")) }
        waitUntil { rows("SELECT title FROM searchHistory") == listOf(listOf("new query")) }
        // The flags must equal COOKIES exactly, so this selection asks Gecko to clear nothing
        // else.
        assertEquals(StorageController.ClearFlags.COOKIES, lastCleared())
        // With nothing left to clear in the chosen range, the description switches from a count to
        // the "none" text.
        waitUntil { screen.uiState.browsingDesc == app.getString(R.string.none) }
    }

    @Test
    fun clearAllNowFromPrivacyAndSecurity() { // HI6
        Robolectric.buildActivity(PrivacyAndSecurityActivity::class.java).setup()
        // The row is found by its visible text rather than by a test tag.
        click(app.getString(R.string.clear_all))
        confirm()
        waitUntil { rows("SELECT id FROM history").isEmpty() }
        // Clear-all passes Gecko the ALL flags, unlike the COOKIES-only clear of the time-range
        // screen.
        assertEquals(StorageController.ClearFlags.ALL, lastCleared())
    }

    @Test
    fun clearSearchSuggestionsFromPrivacyDeletesAllSearchHistory() { // HI4: delete all
        Robolectric.buildActivity(PrivacyAndSecurityActivity::class.java).setup()
        click("privacy_clear_SEARCH_SUGGESTIONS")
        confirm()
        // Both searched queries go, the old one and the current one, because this row ignores any
        // time range.
        waitUntil { rows("SELECT id FROM searchHistory").isEmpty() }
    }
}
