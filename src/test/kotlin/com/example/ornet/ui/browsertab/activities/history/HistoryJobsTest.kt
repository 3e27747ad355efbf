/*
 * Checks deleting history entries through the history screen's edit mode over ListsTestKit's
 * shared database. Three entries are seeded across two days. The test selects one entry and
 * deletes it, then selects all and deletes the rest. Each deletion waits for confirmation through
 * the latest AlertDialog's positive button, and the history table is polled because the deletions
 * complete asynchronously.
 */
package com.example.ornet.ui.browsertab.activities.history

import android.app.AlertDialog
import android.content.DialogInterface
import com.example.ornet.data.local.history.HistoryEntity
import com.example.ornet.ui.bookmarks.ListsTestKit.click
import com.example.ornet.ui.bookmarks.ListsTestKit.db
import com.example.ornet.ui.bookmarks.ListsTestKit.rows
import com.example.ornet.ui.bookmarks.ListsTestKit.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** HI3 through the history screen over the app's own database. */
@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest {

    private fun confirm() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun deleteSelectedEntriesThenAll() { // HI3
        runBlocking {
            db.historyDao().insertHistory(HistoryEntity(1, "A", "https://a.org", "d1", "10:00", 1_000))
            db.historyDao().insertHistory(HistoryEntity(2, "B", "https://b.org", "d1", "11:00", 2_000))
            db.historyDao().insertHistory(HistoryEntity(3, "C", "https://c.org", "d2", "10:00", 3_000))
        }
        Robolectric.buildActivity(HistoryActivity::class.java).setup()
        // Edit mode has to be entered first, so that the row tap selects the entry instead of
        // opening it.
        click("list_bar_edit")
        click("history_row_2")
        click("edit_bar_delete")
        confirm()
        // rows() returns every value as text, hence the string ids. ORDER BY keeps the comparison
        // independent of storage order.
        waitUntil { rows("SELECT id FROM history ORDER BY id") == listOf(listOf("1"), listOf("3")) }

        // Select-all covers the two remaining entries even though they sit under different days,
        // d1 and d2.
        click("edit_bar_select_all")
        click("edit_bar_delete")
        confirm()
        waitUntil { rows("SELECT id FROM history").isEmpty() }
    }
}
