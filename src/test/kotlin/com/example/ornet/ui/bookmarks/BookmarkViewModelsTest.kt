/*
 * Tests the bookmark and history view models directly over a fresh in-memory AppDatabase for each
 * test, closed in @After. Callbacks append to event lists and LiveData is observed forever.
 * ListsTestKit.waitUntil runs the main looper until the expected count or value appears, since the
 * models' work finishes later. Results are then checked through the models' values or through raw
 * SQL on the same database.
 */
package com.example.ornet.ui.bookmarks

import android.content.Context
import androidx.lifecycle.Observer
import androidx.room.Room
import com.example.ornet.data.local.AppDatabase
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.data.local.folders.BookmarkFolderEntity
import com.example.ornet.data.local.history.HistoryEntity
import com.example.ornet.domain.repo.local.BookmarkFolderRepository
import com.example.ornet.domain.repo.local.BookmarkRepository
import com.example.ornet.domain.repo.local.HistoryRepository
import com.example.ornet.ui.bookmarks.ListsTestKit.waitUntil
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkViewModel
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkViewModel
import com.example.ornet.ui.bookmarks.utils.BookmarkType
import com.example.ornet.ui.browsertab.activities.history.HistoryViewModel
import com.example.ornet.ui.browsertab.activities.history.model.ListItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The bookmark and history view models over the app's AppDatabase. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BookmarkViewModelsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the test read tables with db.query on its own thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val bookmarks = BookmarkRepository(db.bookmarksDao())
    private val folders = BookmarkFolderRepository(db.foldersDao())

    @After
    fun close() = db.close()

    @Test
    fun addBookmarkRefusesTheSameUrlInTheSameFolderAndEditsInPlace() {
        val model = AddBookmarkViewModel(bookmarks, folders)
        val events = mutableListOf<String>()
        // Each callback adds one entry, so the number of events counts the completed saves.
        model.setOnSaveBookmark { events += "saved" }
        model.setOnErrorBookmark { events += it }

        model.onSaveBookmark(context, BookmarkEntity("1", "https://a.org", "A"), isEdit = false)
        waitUntil { events.size == 1 }
        // The same URL with no folder is refused with an error; id 3 uses that URL in folder f and
        // is saved, so the duplicate check depends on the folder.
        model.onSaveBookmark(context, BookmarkEntity("2", "https://a.org", "A copy"), isEdit = false)
        waitUntil { events.size == 2 }
        model.onSaveBookmark(context, BookmarkEntity("3", "https://a.org", "In folder", "f"), isEdit = false)
        waitUntil { events.size == 3 }
        // isEdit with id 1 replaces the existing row's title instead of being refused as a
        // duplicate.
        model.onSaveBookmark(context, BookmarkEntity("1", "https://a.org", "Renamed"), isEdit = true)
        waitUntil { events.size == 4 }

        assertEquals(
            listOf("saved", context.getString(com.example.ornet.R.string.this_site_already_exist_in_bookmark), "saved", "saved"),
            events
        )
        val rows = db.query("SELECT id, title FROM bookmarks ORDER BY id", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
        }
        // Row 2 was never stored, row 1 carries its new title, and row 3 is in the folder.
        assertEquals(listOf("1" to "Renamed", "3" to "In folder"), rows)
    }

    @Test
    fun foldersComeFirstAndDeletingAFolderTakesItsBookmarks() {
        val add = AddBookmarkViewModel(bookmarks, folders)
        val events = mutableListOf<String>()
        add.setOnSaveFolder { events += "saved" }
        add.setOnErrorFolder { events += it }
        // Folder f is saved first so that bookmark 2 can be placed in it.
        add.onSaveFolder(context, BookmarkFolderEntity("f", "Work"), isEdit = false)
        waitUntil { events.size == 1 }
        assertEquals(listOf("saved"), events)
        runBlocking {
            bookmarks.insertBookmark(BookmarkEntity("1", "https://a.org", "Root"))
            bookmarks.insertBookmark(BookmarkEntity("2", "https://b.org", "Inside", "f"))
        }

        val model = BookmarkViewModel(bookmarks, folders)
        // An empty observer keeps the combined list observed while the test reads its value.
        val combined = Observer<List<BookmarkEntity>> {}
        model.combinedBookmarksAndFolders.observeForever(combined)
        // What the bookmarks screen does with each list it observes.
        model.bookmarks.observeForever { list ->
            model.bookmarksWithoutFolderId.clear()
            // Only root bookmarks are kept, so Inside (folder f) stays out and the combined list
            // holds 2 entries.
            model.bookmarksWithoutFolderId.addAll(list.filter { it.folderId == null })
            model.getBookmarksAndFolders()
        }
        // A change to either source rebuilds the combined list.
        model.folders.observeForever { model.getBookmarksAndFolders() }
        waitUntil { model.combinedBookmarksAndFolders.value?.size == 2 }
        // Folders come before bookmarks: Work, then Root.
        assertEquals(
            listOf("Work" to BookmarkType.Folder, "Root" to BookmarkType.Bookmark),
            model.combinedBookmarksAndFolders.value!!.map { it.title to it.bookmarkType }
        )

        // Removes folder f together with bookmark 2, leaving only Root.
        model.deleteFolderWithAssociatedBookmarks("f")
        waitUntil { model.bookmarks.value?.size == 1 && model.folders.value?.isEmpty() == true }
        model.deleteBookmark(model.bookmarks.value!!.single())
        waitUntil { model.bookmarks.value?.isEmpty() == true }
    }

    @Test
    fun historyIsGroupedUnderOneHeaderPerDay() {
        val repo = HistoryRepository(db.historyDao())
        runBlocking {
            // HistoryEntity arguments are an id of 0, title, url, day key, time and a number that
            // sets the order.
            repo.insertHistory(HistoryEntity(0, "A", "https://a.org", "d1", "10:00", 1_000))
            repo.insertHistory(HistoryEntity(0, "B", "https://b.org", "d2", "10:00", 2_000))
            repo.insertHistory(HistoryEntity(0, "C", "https://c.org", "d1", "11:00", 3_000))
        }
        val model = HistoryViewModel(repo)
        // Loading finishes later; the wait ends once historyList has a value.
        model.getAllHistory()
        waitUntil { model.historyList.value != null }

        val shown = model.historyList.value!!.map {
            when (it) {
                is ListItem.Header -> "#" + it.date
                is ListItem.History -> it.item.title
            }
        }
        // Expected: one header per day key, each followed by its entries with the larger number
        // first (C 3000 before A 1000). d1 comes before d2 because C is the newest entry overall.
        assertEquals(listOf("#d1", "C", "A", "#d2", "B"), shown)
    }
}
