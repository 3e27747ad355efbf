/*
 * Shows the bookmarks of one folder on a Compose screen and handles taps on them: a tap on a plain
 * bookmark opens it in a new browser tab and closes the activity, a long press opens an options
 * sheet, and the add action starts AddBookmarkActivity. The folder id and name come from the
 * launching intent. The id is passed to the view model, whose bookmarks LiveData rebuilds uiState,
 * and the screen reads uiState. A delete dialog key handed back by OrNetAlertDialog.reopen is kept
 * pending until an item with that key is in the loaded list.
 */
package com.example.ornet.ui.bookmarks.folderbookmarks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.R
import com.example.ornet.common.ext.DialogRestoreKeys
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.showBookmarkDeleteDialog
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkActivity
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkViewModel
import com.example.ornet.ui.bookmarks.bottomsheet.bookmarkOptionMenu.BookmarkOptionMenuBottomSheet
import com.example.ornet.ui.bookmarks.folderbookmarks.compose.screen.FolderBookmarksScreen
import com.example.ornet.ui.bookmarks.folderbookmarks.compose.state.FolderBookmarksUiState
import com.example.ornet.ui.bookmarks.utils.BookmarkType
import com.example.ornet.ui.browser.GeckoBrowserViewModel
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.ThemeManager

class FolderBookmarksActivity : Hilt_FolderBookmarksActivity() {
    /**
     * These keys are read from the launching intent in onCreate, and FOLDER_ID is also used to
     * pass the folder on to AddBookmarkActivity.
     */
    val FOLDER_ID = "folder_id"
    val FOLDER_NAME = "folder_name"
    private val WEB_TITLE = "title"
    private val WEB_URL = "url"
    private val DEFAULT_TRANSITION = "default_transition"

    var folderId: String? = null

    // #region Dialog restore state
    private var reopenDeleteKey: String? = null
    // #endregion

    val viewModel: FolderBookmarksViewModel by viewModels()
    val browserViewModel: GeckoBrowserViewModel by viewModels()
    private val bookmarkViewModel: BookmarkViewModel by viewModels()

    /**
     * Held in Compose state, so each copy assigned here recomposes FolderBookmarksScreen.
     */
    private var uiState by mutableStateOf(FolderBookmarksUiState())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // #region Dialog restore
        OrNetAlertDialog.reopen(this) { key ->
            reopenDeleteKey = key
            // The key is stored before the call because the list may still be empty at this point,
            // in which case reopenDelete returns early and the bookmarks observer tries again.
            reopenDelete()
        }
        // #endregion
        setContent {
            OrNetTheme {
                FolderBookmarksScreen(
                    state = uiState,
                    onBackClick = { finish() },
                    onItemClick = ::onItemClick,
                    onItemLongClick = ::onItemLongClick,
                    onAddClick = ::openAddBookmarkActivity,
                )
            }
        }

        updateStatusBarTextColor(
            this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this)
        )
        changeNavigationBarColor(this, R.color.bottomNavColor)
        folderId = intent.getStringExtra(FOLDER_ID)
        // A missing name extra becomes an empty string.
        uiState = uiState.copy(folderName = intent.getStringExtra(FOLDER_NAME) ?: "")

        viewModel.getBookmarks(folderId)

        viewModel.bookmarks.observe(this) {
            // A null or empty list clears the items and shows the empty state.
            if (!it.isNullOrEmpty()) {
                uiState = uiState.copy(items = it, showEmpty = false)
            } else {
                uiState = uiState.copy(items = listOf(), showEmpty = true)
            }
            // Runs after every list update so that a pending delete dialog appears once its item
            // has loaded.
            reopenDelete()
        }
    }

    // #region Dialog restore
    private fun reopenDelete() {
        val key = reopenDeleteKey ?: return
        val item = uiState.items.find { DialogRestoreKeys.deleteBookmark(it.id) == key } ?: return
        // The key is cleared before the dialog is shown, so later list updates do not open it a
        // second time.
        reopenDeleteKey = null
        showBookmarkDeleteDialog(this, item, bookmarkViewModel)
    }
    // #endregion

    private fun onItemClick(it: BookmarkEntity) {
        // Items of any other BookmarkType are ignored on tap.
        if (it.bookmarkType == BookmarkType.Bookmark) {
            // finish only schedules the close, so the openInNewTab call that follows still runs.
            setResult(Activity.RESULT_OK)
            finish()
            browserViewModel.openInNewTab(it.url.orEmpty(), true)
        }
    }

    private fun onItemLongClick(it: BookmarkEntity) {
        if (it.bookmarkType == BookmarkType.Bookmark) {
            BookmarkOptionMenuBottomSheet.newInstance(it)
                .show(supportFragmentManager, "bookmarkOptionMenuFrag")
        }
    }

    private fun openAddBookmarkActivity() {
        // Keeps the activity's own intent, because the local val intent below shadows it.
        val statusIntent = intent
        val webTitle = WEB_TITLE
        val webUrl = WEB_URL

        val intent = Intent(this, AddBookmarkActivity::class.java)
        intent.putExtra(FOLDER_ID, folderId)

        // Title and url are forwarded only when both are non-empty. For example, with a title of
        // "News" and no url, only the folder id is sent and DEFAULT_TRANSITION is not set.
        if (statusIntent != null && statusIntent.getStringExtra(webTitle).isNullOrEmpty()
                .not() && statusIntent.getStringExtra(webUrl)
                .isNullOrEmpty().not()
        ) {
            intent.putExtra(webTitle, statusIntent.getStringExtra(webTitle))
            intent.putExtra(webUrl, statusIntent.getStringExtra(webUrl))
            intent.putExtra(DEFAULT_TRANSITION, false)
        }
        startActivity(intent)
    }
}
