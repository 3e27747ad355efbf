/*
 * Drives the bookmark screens under Robolectric with ListsTestKit. Each test builds an activity
 * from the intent extras the program sends, and acts on Compose nodes found by test tag or by
 * shown text. It waits for the effect, then reads the result back with SQL from the app's own
 * AppDatabase. seed writes folder "f" named Work, root bookmark "1" (Alpha) and bookmark "2"
 * (Beta) inside "f". Tests then check which rows the screens add, change or remove.
 */
package com.example.ornet.ui.bookmarks

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import com.example.ornet.R
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.ui.bookmarks.ListsTestKit.click
import com.example.ornet.ui.bookmarks.ListsTestKit.db
import com.example.ornet.ui.bookmarks.ListsTestKit.has
import com.example.ornet.ui.bookmarks.ListsTestKit.longClick
import com.example.ornet.ui.bookmarks.ListsTestKit.rows
import com.example.ornet.ui.bookmarks.ListsTestKit.shows
import com.example.ornet.ui.bookmarks.ListsTestKit.type
import com.example.ornet.ui.bookmarks.ListsTestKit.waitUntil
import com.example.ornet.ui.bookmarks.addNewFolder.AddNewFolderActivity
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkActivity
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkActivity
import com.example.ornet.ui.bookmarks.folderbookmarks.FolderBookmarksActivity
import com.example.ornet.ui.bookmarks.utils.BookmarkType
import com.example.ornet.data.local.folders.BookmarkFolderEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** BM1-BM7 through the bookmark screens, started by the intents the program uses, over the app's own database. */
@RunWith(RobolectricTestRunner::class)
class BookmarkScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The DAO inserts suspend, hence runBlocking; BookmarkEntity arguments are id, url, title and
     * an optional folderId.
     */
    private fun seed() = runBlocking {
        db.foldersDao().insertNewFolder(BookmarkFolderEntity("f", "Work"))
        db.bookmarksDao().insertBookmark(BookmarkEntity("1", "https://alpha.org", "Alpha"))
        db.bookmarksDao().insertBookmark(BookmarkEntity("2", "https://beta.org", "Beta", "f"))
    }

    /**
     * Columns are id, url, title and folderId, ordered by title, so Alpha comes before Beta and
     * index 2 is the title.
     */
    private fun bookmarks() = rows("SELECT id, url, title, folderId FROM bookmarks ORDER BY title")

    @Test
    fun bookmarkTheCurrentPage() { // BM1
        // The title and url extras prefill the form; waiting for the URL to show confirms that the
        // form has loaded before saving.
        val intent = Intent(app, AddBookmarkActivity::class.java).putExtra("title", "Example").putExtra("url", "https://example.org")
        val activity = Robolectric.buildActivity(AddBookmarkActivity::class.java, intent).setup().get()
        waitUntil { shows("https://example.org") }
        click("add_bookmark_save")
        waitUntil { activity.isFinishing }
        // With no folder chosen, folderId is stored as null.
        assertEquals(listOf(listOf("https://example.org", "Example", null)), rows("SELECT url, title, folderId FROM bookmarks"))
    }

    @Test
    fun editABookmark() { // BM2
        seed()
        // The "bookmark" extra opens the form on an existing entry.
        val intent = Intent(app, AddBookmarkActivity::class.java)
            .putExtra("bookmark", BookmarkEntity("2", "https://beta.org", "Beta", "f"))
        val activity = Robolectric.buildActivity(AddBookmarkActivity::class.java, intent).setup().get()
        waitUntil { shows("https://beta.org") }
        // After typing, the test waits for the new text to show so that the save sees the updated
        // state.
        type("add_bookmark_title", "Beta docs")
        waitUntil { shows("Beta docs") }
        click("add_bookmark_save")
        waitUntil { activity.isFinishing }
        // Editing keeps id 2 and its folder: there are still two rows, and "Beta docs" sorts last.
        assertEquals(listOf("2", "https://beta.org", "Beta docs", "f"), bookmarks().last())
        assertEquals(2, bookmarks().size)
    }

    @Test
    fun listSearchAndOpenABookmark() { // BM3
        seed()
        val activity = Robolectric.buildActivity(BookmarkActivity::class.java).setup().get()
        // The root list shows the folder and root bookmarks only; Beta lives in folder f and is
        // absent.
        waitUntil { shows("Work") && shows("Alpha") }
        assertFalse(shows("Beta"))
        // Searching "Be" reaches Beta inside the folder and drops Alpha.
        type("bookmark_search", "Be")
        waitUntil { shows("Beta") && !shows("Alpha") }
        // Opening a row finishes the screen at once, while the tab row is written later, hence the
        // wait.
        click("bookmark_row_2")
        assertTrue(activity.isFinishing)
        waitUntil { rows("SELECT url FROM tabs").isNotEmpty() }
        assertEquals(listOf(listOf("https://beta.org")), rows("SELECT url FROM tabs"))
    }

    @Test
    fun createAndRenameAFolder() { // BM4
        // The controller is kept so the first screen can be torn down; ListsTestKit searches every
        // open window, and the second form must not share the page with it.
        val controller = Robolectric.buildActivity(AddNewFolderActivity::class.java).setup()
        val created = controller.get()
        type("add_new_folder_name", "Travel")
        waitUntil { shows("Travel") }
        click("add_new_folder_save")
        waitUntil { created.isFinishing }
        // The folder id is made by the screen; it is read from the table and must match the result
        // extra new_folder_id.
        val id = rows("SELECT id, name FROM folders").single().also { assertEquals("Travel", it[1]) }[0]
        assertEquals(id, shadowOf(created).resultIntent.getStringExtra("new_folder_id"))
        controller.pause().stop().destroy()

        // A folder is passed for editing as a BookmarkEntity with a null url and the Folder type.
        val folder = BookmarkEntity(id!!, null, "Travel", bookmarkType = BookmarkType.Folder)
        val renamed = Robolectric.buildActivity(
            AddNewFolderActivity::class.java, Intent(app, AddNewFolderActivity::class.java).putExtra("bookmark", folder)
        ).setup().get()
        type("add_new_folder_name", "Trips")
        waitUntil { shows("Trips") }
        click("add_new_folder_save")
        waitUntil { renamed.isFinishing }
        // Renaming keeps the same id and leaves one row.
        assertEquals(listOf(listOf(id, "Trips")), rows("SELECT id, name FROM folders"))
    }

    @Test
    fun aFolderNameAlreadyTakenIsNotReportedAsCreated() { // BM4
        seed()
        val activity = Robolectric.buildActivity(AddNewFolderActivity::class.java).setup().get()
        // Work already exists from seed, so saving shows the folder_already_exist toast and leaves
        // the screen open.
        type("add_new_folder_name", "Work")
        waitUntil { shows("Work") }
        click("add_new_folder_save")
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.folder_already_exist) }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.isFinishing }
        // Leaving by Back reports RESULT_CANCELED, and the folders table is unchanged.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(listOf(listOf("f", "Work")), rows("SELECT id, name FROM folders"))
    }

    @Test
    fun openAFolder() { // BM5
        seed()
        val activity = Robolectric.buildActivity(BookmarkActivity::class.java).setup().get()
        click("bookmark_row_f")
        // The folder row starts FolderBookmarksActivity, which is read off the activity's shadow
        // together with its folder_id extra.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FolderBookmarksActivity::class.java.name, started.component?.className)
        assertEquals("f", started.getStringExtra("folder_id"))

        // Built from that same intent, the screen lists folder f's bookmark 2 and not root
        // bookmark 1.
        Robolectric.buildActivity(FolderBookmarksActivity::class.java, started).setup()
        waitUntil { has("folder_bookmarks_row_2") }
        assertFalse(has("folder_bookmarks_row_1"))
    }

    @Test
    fun deleteABookmarkAndAFolderWithItsBookmarks() { // BM6
        seed()
        Robolectric.buildActivity(BookmarkActivity::class.java).setup()
        // A long click opens the folder's sheet; delete then asks for confirmation.
        longClick("bookmark_row_f")
        click("folder_sheet_delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting folder f also removes bookmark 2, leaving Alpha alone.
        waitUntil { rows("SELECT id FROM folders").isEmpty() && bookmarks().size == 1 }
        assertEquals("Alpha", bookmarks().single()[2])

        longClick("bookmark_row_1")
        click("option_sheet_delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { bookmarks().isEmpty() }
    }

    @Test
    fun shareABookmarkOrOpenItInANewTab() { // BM7
        seed()
        val activity = Robolectric.buildActivity(BookmarkActivity::class.java).setup().get()
        longClick("bookmark_row_1")
        click("option_sheet_share")
        // The share intent is read from the application's shadow as a chooser that wraps
        // ACTION_SEND with the URL as text.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "https://alpha.org", send.action to send.getStringExtra(Intent.EXTRA_TEXT))

        longClick("bookmark_row_1")
        // Opening in a new tab finishes the screen and later writes one tab row with Alpha's URL.
        click("option_sheet_new_tab")
        assertTrue(activity.isFinishing)
        waitUntil { rows("SELECT url FROM tabs").isNotEmpty() }
        assertEquals(listOf(listOf("https://alpha.org")), rows("SELECT url FROM tabs"))
    }
}
