/*
 * Shows the bookmark list screen in Compose and sends the user's actions on to other screens.
 * onCreate observes the view model's bookmark and folder LiveData, and each change asks for the
 * combined list again. That combined list becomes uiState, which BookmarkScreen reads. Tapping a
 * bookmark closes the screen and opens its URL in a new browser tab, while tapping a folder opens
 * the folder screen for a result. Long presses show option bottom sheets, and search filters the
 * loaded bookmarks locally. A page title and URL received through the launching intent are passed
 * on to the add-bookmark and folder screens.
 */
package com.example.ornet.ui.bookmarks.bookmarks

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.swipeUpTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.ui.bookmarks.addNewFolder.AddNewFolderActivity
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkActivity
import com.example.ornet.ui.bookmarks.bookmarks.compose.screen.BookmarkScreen
import com.example.ornet.ui.bookmarks.bookmarks.compose.state.BookmarkUiState
import com.example.ornet.ui.bookmarks.bottomsheet.bookmarkOptionMenu.BookmarkOptionMenuBottomSheet
import com.example.ornet.ui.bookmarks.bottomsheet.folderOptionMenu.FolderOptionMenuBottomSheet
import com.example.ornet.ui.bookmarks.folderbookmarks.FolderBookmarksActivity
import com.example.ornet.ui.bookmarks.utils.BookmarkType
import com.example.ornet.ui.browser.GeckoBrowserViewModel
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BookmarkActivity : Hilt_BookmarkActivity() {
    val viewModel: BookmarkViewModel by viewModels()
    val browserViewModel: GeckoBrowserViewModel by viewModels()
    val FOLDER_ID = "folder_id"
    val FOLDER_NAME = "folder_name"
    val BOOKMARK = "bookmark"
    private val WEB_TITLE = "title"
    private val WEB_URL = "url"
    private val DEFAULT_TRANSITION = "default_transition"

    /**
     * Compose state read by BookmarkScreen. Assigning a new copy triggers recomposition, and only
     * this class can replace it.
     */
    var uiState by mutableStateOf(BookmarkUiState())
        private set

    /**
     * Registered as a field initializer so it exists before the activity starts. Any result from
     * the folder screen, including a cancel, reloads the combined list, since bookmarks may have
     * changed there.
     */
    private val startForFolderBookmarkActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.getBookmarksAndFolders()
    }


    /**
     * Enabled from the start, so every back press goes through finish() and its swipe-down
     * animation.
     */
    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }

    /**
     * The transition is applied after super.finish() so it replaces the default exit animation.
     */
    override fun finish() {
        super.finish()
        swipeDownTransition(this)
    }

    /**
     * Only BookmarkType.Bookmark opens in the browser; every other type is handled as a folder.
     */
    private fun onItemClick(entity: BookmarkEntity) {
        when (entity.bookmarkType) {
            BookmarkType.Bookmark -> {
                // The activity finishes before the tab is requested, and a null URL is passed as
                // an empty string.
                finish()
                browserViewModel.openInNewTab(entity.url.orEmpty(), true)
            }

            else -> {
                val intent = intent
                val folderIntent = android.content.Intent(this, FolderBookmarksActivity::class.java)
                folderIntent.putExtra(FOLDER_ID, entity.id)
                folderIntent.putExtra(FOLDER_NAME, entity.title)
                // Pass along the page that is being bookmarked, if there is one
                if (intent != null) {
                    // Both extras must be non-empty. If either is missing, nothing is forwarded,
                    // and DEFAULT_TRANSITION is set to false only when the page is forwarded.
                    if (!intent?.getStringExtra(WEB_TITLE).isNullOrEmpty() && !intent?.getStringExtra(
                            WEB_URL
                        ).isNullOrEmpty()
                    ) {
                        folderIntent.putExtra(WEB_TITLE, intent.getStringExtra(WEB_TITLE))
                        folderIntent.putExtra(WEB_URL, intent.getStringExtra(WEB_URL))
                        folderIntent.putExtra(DEFAULT_TRANSITION, false)
                    }
                }
                startForFolderBookmarkActivityResult.launch(folderIntent)
            }
        }
    }

    /**
     * The tags let the fragment manager identify each sheet. Any type other than Bookmark gets the
     * folder sheet.
     */
    private fun onItemLongClick(entity: BookmarkEntity) {
        when (entity.bookmarkType) {
            BookmarkType.Bookmark -> {
                BookmarkOptionMenuBottomSheet.newInstance(entity).show(
                    supportFragmentManager,
                    "bookmarkOptionMenuFrag"
                )
            }

            else -> {
                FolderOptionMenuBottomSheet.newInstance(entity).show(
                    supportFragmentManager,
                    "folderOptionMenuFrag"
                )
            }
        }
    }

    private fun onQueryChange(text: String) {
        // The query is stored first so the search field keeps the typed text in both branches.
        uiState = uiState.copy(query = text)
        if (text.isEmpty()) {
            // Clearing the query rebuilds the full list through the view model instead of
            // restoring the previous items.
            viewModel.getBookmarksAndFolders()
        } else {
            // Matching is a case-sensitive substring test on the title, and folders are excluded.
            // For example, "new" matches "news" but not "News". A null bookmark list gives an
            // empty result, which shows the empty view.
            val filteredResults = viewModel.bookmarks.value
                ?.filter { it.title.contains(text) && it.bookmarkType == BookmarkType.Bookmark }
                ?.toMutableList() ?: mutableListOf()
            if (filteredResults.isEmpty()) {
                uiState = uiState.copy(
                    items = emptyList(),
                    showEmpty = true
                )
            } else {
                uiState = uiState.copy(
                    items = filteredResults,
                    showEmpty = false
                )
            }
        }
    }

    private fun openAddBookmarkActivity() {
        val intent = intent
        val bookmarkIntent = android.content.Intent(this, AddBookmarkActivity::class.java)
        if (intent != null) {
            // Same forwarding rule as in onItemClick. Without a page, the add screen opens with no
            // prefilled extras.
            if (!intent?.getStringExtra(WEB_TITLE).isNullOrEmpty() && !intent?.getStringExtra(
                    WEB_URL
                ).isNullOrEmpty()
            ) {
                bookmarkIntent.putExtra(WEB_TITLE, intent.getStringExtra(WEB_TITLE))
                bookmarkIntent.putExtra(WEB_URL, intent.getStringExtra(WEB_URL))
                bookmarkIntent.putExtra(DEFAULT_TRANSITION, false)
            }
        }
        startActivity(bookmarkIntent)
        // Called after startActivity so this enter animation overrides the default one.
        swipeUpTransition(this)
    }

    private fun openAddNewFolderActivity() {
        val folderIntent = android.content.Intent(this, AddNewFolderActivity::class.java)
        startActivity(folderIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            OrNetTheme {
                // The close button goes through the back dispatcher, so it reaches the same
                // callback and animation as a back press.
                BookmarkScreen(
                    state = uiState,
                    onCloseClick = {
                        onBackPressedDispatcher.onBackPressed()
                    },
                    onQueryChange = ::onQueryChange,
                    onItemClick = ::onItemClick,
                    onItemLongClick = ::onItemLongClick,
                    onFolderClick = ::openAddNewFolderActivity,
                    onAddClick = ::openAddBookmarkActivity
                )
            }
        }
        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.bottomNavColor)
        // Tied to this activity's lifecycle, so the callback is removed automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        viewModel.bookmarks.observe(this) { bookmarks ->
            viewModel.bookmarksWithoutFolderId.clear()
            bookmarks.forEach { bookmark ->
                if (bookmark.folderId == null) {
                    viewModel.bookmarksWithoutFolderId.add(bookmark)
                }
            }
            viewModel.getBookmarksAndFolders()
        }
        // Any folder emission, whatever its value, triggers the same reload.
        viewModel.folders.observe(this) { _ ->
            viewModel.getBookmarksAndFolders()
        }
        viewModel.combinedBookmarksAndFolders.observe(this) { bookmarks ->
            uiState = if (bookmarks.isNullOrEmpty()) {
                uiState.copy(items = emptyList(), showEmpty = true)
            } else {
                uiState.copy(items = bookmarks, showEmpty = false)
            }
        }
    }
}
