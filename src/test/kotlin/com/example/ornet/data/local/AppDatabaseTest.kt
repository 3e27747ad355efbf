/*
 * Tests Room DAOs, each reached through its repository, on an in-memory AppDatabase, and one
 * migration through the app's own builder. JUnit makes a new instance for each test, so each test
 * starts on an empty database that the After method closes. Suspend calls run in runBlocking on
 * the test thread, and LiveData queries are read through await, which keeps an observer attached
 * while it runs the main looper. The migration test builds a version-2 file by hand and then opens
 * it with DatabaseModule.
 */
package com.example.ornet.data.local

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.data.local.folders.BookmarkFolderEntity
import com.example.ornet.data.local.frequents.FrequentEntity
import com.example.ornet.data.local.history.HistoryEntity
import com.example.ornet.data.local.searched_history.SearchedHistory
import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.di.DatabaseModule
import com.example.ornet.domain.repo.local.BookmarkFolderRepository
import com.example.ornet.domain.repo.local.BookmarkRepository
import com.example.ornet.domain.repo.local.FrequentRepository
import com.example.ornet.domain.repo.local.HistoryRepository
import com.example.ornet.domain.repo.local.SearchedHistoryRepository
import com.example.ornet.domain.repo.local.SuggestionRepository
import com.example.ornet.domain.repo.local.TabsRepository
import com.example.ornet.common.constants.Constants
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.ui.bookmarks.utils.BookmarkType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The DAOs and repositories through the app's AppDatabase (the committed AppDatabase_Impl). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Robolectric runs the test on its main thread, so Room's main-thread check would reject these
     * queries without allowMainThreadQueries.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Room's LiveData runs its query only while it has an active observer, so an empty observer is
     * attached until a value arrives, and it is removed in the finally block even on timeout.
     */
    private fun <T> LiveData<T>.await(): T {
        val observer = Observer<T> {}
        observeForever(observer)
        try {
            val end = System.currentTimeMillis() + 60_000
            while (System.currentTimeMillis() < end) {
                // Room posts the query result to the main looper, so the value stays null until
                // the looper is idled.
                shadowOf(Looper.getMainLooper()).idle()
                // An empty result comes back as an empty list, not null, so await returns it; the
                // empty check in the bookmarks test depends on this.
                value?.let { return it }
                Thread.sleep(10)
            }
            error("no value")
        } finally {
            removeObserver(observer)
        }
    }

    @Test
    fun historyKeepsOneRowPerUrlAndDayNewestFirstAndClearsByTime() = runBlocking {
        val history = HistoryRepository(db.historyDao())
        history.insertHistory(HistoryEntity(0, "A", "https://a.org", "d1", "10:00", 1_000))
        history.insertHistory(HistoryEntity(0, "B", "https://b.org", "d1", "10:01", 2_000))
        // Same url and day as the row at 1 000, so the saved row replaces it; the expected
        // timestamps below lack 1 000.
        history.saveHistory(HistoryEntity(0, "A again", "https://a.org", "d1", "10:02", 3_000))
        // Same url on another day is kept as its own row, so the list below holds three rows.
        history.insertHistory(HistoryEntity(0, "A", "https://a.org", "d2", "09:00", 4_000))

        assertEquals(listOf(4_000L, 3_000L, 2_000L), history.getAllHistory().map { it.timestamp })
        assertEquals(1L, history.getHistoryCountByTimeRange(3_000))

        // The bound is strict: B at 2 000 goes and "A again" at 3 000 stays.
        history.deleteHistoryOlderThan(3_000)
        assertEquals(listOf("A", "A again"), history.getAllHistory().map { it.title })
        // The first row is the newest, A at 4 000, and it is deleted by its id.
        history.deleteSelectedHistory(history.getAllHistory().first().id)
        assertEquals(listOf("A again"), history.getAllHistory().map { it.title })
        history.deleteAllHistory()
        assertEquals(0, db.historyDao().getHistoryCount())
    }

    @Test
    fun bookmarksAreFoundByUrlInTheirFolderAndGoWithIt() = runBlocking {
        val bookmarks = BookmarkRepository(db.bookmarksDao())
        val top = BookmarkEntity("1", "https://a.org", "A")
        val inFolder = BookmarkEntity("2", "https://a.org", "A in f", "f")
        bookmarks.insertBookmark(top)
        bookmarks.insertBookmark(inFolder)

        // isBookmarkNew answers true when no such bookmark is stored.
        assertFalse(bookmarks.isBookmarkNew(BookmarkEntity("x", "https://a.org", "", null)))
        assertFalse(bookmarks.isBookmarkNew(BookmarkEntity("x", "https://a.org", "", "f")))
        assertTrue(bookmarks.isBookmarkNew(BookmarkEntity("x", "https://a.org", "", "g")))
        assertEquals(listOf("1"), bookmarks.getBookmarksWithoutFolders().await().map { it.id })
        assertEquals(listOf("2"), bookmarks.getBookmarksWithFolderId("f").await().map { it.id })

        inFolder.title = "renamed"
        bookmarks.updateBookmark(inFolder)
        assertEquals("renamed", bookmarks.getBookmarksWithFolderId("f").await().single().title)
        // Only the folder's bookmark goes here, so the top-level one needs its own delete before
        // the list is empty.
        bookmarks.deleteBookmarksWithFolderId("f")
        bookmarks.deleteBookmark(top)
        assertEquals(emptyList<BookmarkEntity>(), bookmarks.getBookmarks().await())
    }

    @Test
    fun foldersKeepTheirTypeAndAreFoundByName() = runBlocking {
        val folders = BookmarkFolderRepository(db.foldersDao())
        folders.insertNewFolder(BookmarkFolderEntity("f", "Work"))
        // The update matches the row by its id "f" and renames it.
        folders.updateFolder(BookmarkFolderEntity("f", "Jobs"))

        // The read-back row carries BookmarkType.Folder, which the two-argument constructor gives
        // by default.
        assertEquals(listOf(BookmarkFolderEntity("f", "Jobs", BookmarkType.Folder)), folders.getFolders())
        assertFalse(folders.isFolderNameFree("Jobs"))
        folders.deleteFolder("f")
        assertTrue(folders.isFolderNameFree("Jobs"))
    }

    @Test
    fun frequentSitesComeMostVisitedFirstUpToARowOrTwo() = runBlocking {
        val frequents = FrequentRepository(db.frequentsDao())
        for (i in 1..9) frequents.insertSuggestion(FrequentEntity("id$i", "https://s$i.org", "S$i", i))
        // s1 is raised from 1 to 20 visits, so it moves ahead of s9 at 9.
        frequents.updateSuggestion(20, "https://s1.org")

        // Four sites come back, most visited first: 20, 9, 8, 7.
        assertEquals(listOf("S1", "S9", "S8", "S7"), frequents.getFrequentSites().map { it.title })
        assertEquals(8, frequents.getFrequentSitesForTablets().size)
        assertEquals(9, frequents.getFrequentSitesSize())
        frequents.deleteFrequent("https://s1.org")
        assertEquals("S9", frequents.getFrequentSites().first().title)
        frequents.deleteAllFrequentSites()
        assertEquals(0, frequents.getFrequentSitesSize())
    }

    @Test
    fun suggestionsAndSearchesAreStoredUpdatedAndCleared() = runBlocking {
        val suggestions = SuggestionRepository(db.suggestionDao())
        suggestions.insertSuggestionList(listOf(SuggestionEntity("s1", "https://a.org", "A"), SuggestionEntity("s2", "https://b.org", "B")))
        suggestions.updateSuggestion(SuggestionEntity("s2", "https://b.org", "Bee"))
        // An entity that carries only the id "s1" is enough to remove that row.
        suggestions.deleteSuggestion(SuggestionEntity("s1"))
        assertEquals(listOf("Bee"), suggestions.liveSuggestions.await().map { it.title })

        val searches = SearchedHistoryRepository(db.searchedHistoryDao())
        searches.insertSearchedHistory(SearchedHistory(0, "cats", 1_000))
        searches.insertSearchedHistory(SearchedHistory(0, "dogs", 2_000))
        assertEquals(listOf("dogs", "cats"), searches.getAllSearchedHistory().map { it.title })
        // As with history, only rows strictly older than 2 000 go: cats at 1 000 is removed and
        // dogs is kept.
        searches.deleteSearchedHistoryOlderThan(2_000)
        assertEquals(1, searches.getSearchedHistoryCount())
        searches.deleteAllSearchedHistory()
        assertEquals(0, searches.getSearchedHistoryCount())
    }

    @Test
    fun normalTabsAreStoredAndPrivateTabsStayInMemory() = runBlocking {
        SharedPreferencesHelper.init(context)
        val tabs = TabsRepository(db.tabsDao())
        val id = tabs.createNewTab()
        assertEquals(id, tabs.getCurrentTabId())
        tabs.updateOpenedPage(id, "https://a.org", "A", false)
        val opened = tabs.getTab(id, false)!!
        assertEquals("https://a.org" to "A", opened.url to opened.title)
        // Opening a page marks the stored tab as one that skips the home page.
        assertTrue(opened.skipHome)

        // The flag is global and outlives this test in the JVM, so it is reset in finally.
        Constants.IS_PRIVATE_TAB = true
        try {
            val privateId = tabs.createNewTab()
            assertEquals(privateId, tabs.getCurrentTabId())
            // The private tab becomes current, yet the stored count stays at the one normal tab.
            assertEquals(1, tabs.getTabsCount())
            assertEquals("Home", tabs.getTab(privateId, true)!!.title)
        } finally {
            Constants.IS_PRIVATE_TAB = false
        }
        tabs.deleteAllPrivateAndNormalTabs()
        assertEquals(0, tabs.getTabsCount())
        // Deleting every tab leaves the current-tab id as it was.
        assertEquals(id, tabs.getCurrentTabId())
    }

    @Test
    fun anOlderDatabaseIsMigratedByTheAppsOwnBuilder() {
        // A file left from an earlier run would already be at the newest version and would skip
        // the migration.
        context.deleteDatabase("AppDatabase")
        context.openOrCreateDatabase("AppDatabase", Context.MODE_PRIVATE, null).use {
            it.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title TEXT NOT NULL, url TEXT NOT NULL, date TEXT NOT NULL, time TEXT NOT NULL)")
            it.execSQL("INSERT INTO history (title, url, date, time) VALUES ('A', 'https://a.org', 'd1', '10:00')")
            // Sets SQLite's user_version, which Room reads as the version it migrates from.
            it.version = 2
        }
        val migrated = DatabaseModule().provideAppDatabase(context)
        try {
            assertEquals(listOf("A"), migrated.historyDao().getAllHistory().map { it.title })
            // After the migration the frequents table exists and is empty.
            assertEquals(0, migrated.frequentsDao().getAllFrequentSitesSize())
        } finally {
            migrated.close()
        }
    }
}
