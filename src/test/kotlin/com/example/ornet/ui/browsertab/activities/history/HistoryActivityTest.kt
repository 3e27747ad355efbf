/*
 * Checks the history screen over ListsTestKit's shared database. One test covers the empty state
 * and its hidden bottom bar. The other seeds two entries on different days and checks that the day
 * headers and titles appear. It then filters them by typing into the search field and opens one
 * entry. Opening an entry should finish the screen and write a new row to the tabs table, which is
 * polled because the write completes asynchronously.
 */
package com.example.ornet.ui.browsertab.activities.history

import android.os.Looper
import com.example.ornet.data.local.history.HistoryEntity
import com.example.ornet.ui.bookmarks.ListsTestKit.click
import com.example.ornet.ui.bookmarks.ListsTestKit.db
import com.example.ornet.ui.bookmarks.ListsTestKit.rows
import com.example.ornet.ui.bookmarks.ListsTestKit.shows
import com.example.ornet.ui.bookmarks.ListsTestKit.type
import com.example.ornet.ui.bookmarks.ListsTestKit.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** HI2: the history screen (the browser's menu id 16 opens it) over the app's own database. */
@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    @Test
    fun opensOnTheEmptyHistory() {
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // Runs the initial load queued on the main looper before the state is inspected.
        shadowOf(Looper.getMainLooper()).idle()
        // Called directly so that uiState reflects the loaded, empty list before the assertions
        // read it.
        activity.render()
        assertTrue(activity.uiState.showEmpty)
        assertFalse(activity.uiState.showBottomBar)
    }

    @Test // the entries under one header per day, searched by title, and one opened in a new tab
    fun historyByDaySearchedAndAnEntryOpened() {
        // The stored date strings are what the screen shows as day headers, so the assertions look
        // for these exact texts.
        val (tuesday, monday) = "Tuesday, 30 April 2024" to "Monday, 29 April 2024"
        runBlocking {
            db.historyDao().insertHistory(HistoryEntity(1, "Alpha", "https://alpha.org", tuesday, "10:00", 2_000))
            db.historyDao().insertHistory(HistoryEntity(2, "Beta", "https://beta.org", monday, "10:00", 1_000))
        }
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        waitUntil { shows(tuesday) && shows("Alpha") && shows(monday) && shows("Beta") }
        // "Be" matches only Beta. Tuesday's header disappears because no entry under it matches,
        // while Monday's stays with Beta.
        type("history_search", "Be")
        waitUntil { shows("Beta") && shows(monday) && !shows("Alpha") && !shows(tuesday) }
        // The row's tag is built from the entry's id, here 2, which is Beta.
        click("history_row_2")
        assertTrue(activity.isFinishing)
        // The tab row is written asynchronously after the screen finishes, so the table is polled
        // until it is non-empty.
        waitUntil { rows("SELECT url FROM tabs").isNotEmpty() }
        assertEquals(listOf(listOf("https://beta.org")), rows("SELECT url FROM tabs"))
    }
}
