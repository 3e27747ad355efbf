/*
 * Checks that AddSuggestionViewModel refuses a favourite without a title and refuses a second one
 * with the same address, using an in-memory Room database under Robolectric. The view model's
 * success and error callbacks append to one list, so the test can assert the order of outcomes.
 * The test reads the stored rows straight from the suggestions table with SQL. Saves complete
 * asynchronously, so each step is awaited by draining the main looper until the expected events
 * and rows appear.
 */
package com.example.ornet.ui.browsertab.activities.addSuggestion

import android.content.Context
import android.os.Looper
import androidx.room.Room
import com.example.ornet.R
import com.example.ornet.data.local.AppDatabase
import com.example.ornet.domain.repo.local.SuggestionRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Adding a home favourite (BM8) through AddSuggestionViewModel over the app's favourites table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddSuggestionViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A fresh in-memory database per test instance starts with an empty table. Main-thread queries
     * are allowed because stored() runs its SQL on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Makes up to 500 rounds of running the paused main looper's pending work and sleeping 10 ms,
     * which is about 5 s of sleep in all, then fails with "timed out".
     */
    private fun waitUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        error("timed out")
    }

    /**
     * Returns (url, title) pairs. The sequence ends when moveToNext returns false, and use closes
     * the cursor even if reading throws.
     */
    private fun stored() = db.query("SELECT url, title FROM suggestions", null).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
    }

    @Test
    fun aFavouriteNeedsATitleAndAnAddressAndIsStoredOnce() {
        val model = AddSuggestionViewModel(SuggestionRepository(db.suggestionDao()))
        val events = mutableListOf<String>()
        model.onSaveSuggestion = { events += "saved" }
        model.onError = { events += it }

        // The first save has an address but no title, so it yields only the title error and writes
        // nothing.
        model.webLink.value = "https://a.org"
        model.onSaveSuggestion(context, false, "1")
        model.webTitle.value = "A"
        model.onSaveSuggestion(context, false, "1")
        // The two events are the title error and "saved", and the row count confirms that only the
        // second save wrote anything.
        waitUntil { events.size == 2 && stored().size == 1 }
        model.webTitle.value = "A again"
        // The same address under a new title is refused as a duplicate. The final assertion shows
        // the stored title stays "A" rather than being updated.
        model.onSaveSuggestion(context, false, "2")
        waitUntil { events.size == 3 }

        assertEquals(
            listOf(context.getString(R.string.please_enter_a_title), "saved", context.getString(R.string.this_site_already_added)),
            events
        )
        assertEquals(listOf("https://a.org" to "A"), stored())
    }
}
