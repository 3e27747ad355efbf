/*
 * Hosts a Compose screen for adding a new bookmark or editing one passed in through the intent,
 * keeping all screen data in one immutable state object that is replaced by copying. The view
 * model's title and link LiveData feed that state through observers, and the screen's callbacks
 * write back into them or change the folder selection. Saving builds a BookmarkEntity and hands it
 * to the view model. Its success callback shows a toast and closes the screen, and its error
 * callback shows the message and clears the saving flag. A folder created in a child activity
 * becomes the selection, and the selected folder id survives recreation through the saved instance
 * bundle.
 */
package com.example.ornet.ui.bookmarks.addbookmark

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.ornet.R
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.hideKeyboard
import com.example.ornet.common.ext.isWebAddress
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.bookmarks.addNewFolder.AddNewFolderActivity
import com.example.ornet.ui.bookmarks.addbookmark.compose.screen.AddBookmarkScreen
import com.example.ornet.ui.bookmarks.addbookmark.compose.state.AddBookmarkUiState
import com.example.ornet.ui.bookmarks.addbookmark.compose.state.BookmarkFolderItem
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

@AndroidEntryPoint
class AddBookmarkActivity : Hilt_AddBookmarkActivity() {

    /**
     * Keys for intent extras and the saved bundle: the first four are read from the starting
     * intent, DEFAULT_TRANSITION is written to the folder intent, NEW_FOLDER_ID is read from its
     * result and SELECTED_FOLDER_ID is used only in saved state.
     */
    private val WEB_TITLE = "title"
    private val WEB_URL = "url"
    private val FOLDER_ID = "folder_id"
    private val BOOKMARK = "bookmark"
    private val DEFAULT_TRANSITION = "default_transition"
    private val NEW_FOLDER_ID = "new_folder_id"
    private val SELECTED_FOLDER_ID = "selected_folder_id"

    private val viewModel: AddBookmarkViewModel by viewModels()
    /**
     * Set true only when a bookmark extra is present; it decides whether the existing id is reused
     * and which toast text is shown.
     */
    private var isEdit: Boolean = false
    /**
     * Held as Compose state so each reassignment recomposes the screen; every change goes through
     * copy so the other fields are kept.
     */
    private var uiState by mutableStateOf(AddBookmarkUiState())

    private var bookmark: BookmarkEntity? = null

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * result API requires.
     */
    private val startForAddFolderActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Only a RESULT_OK result touches the selection, and an OK result without the extra
            // clears it to null.
            if (it.resultCode == Activity.RESULT_OK) {
                val folderId = it?.data?.getStringExtra(NEW_FOLDER_ID)
                uiState = uiState.copy(selectedFolderId = folderId)
            }
        }

    /**
     * Enabled from creation, so the back gesture and the cancel button both close with the same
     * swipe-down animation.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
            swipeDownTransition(this@AddBookmarkActivity)
        }
    }

    /**
     * Tapping the selected folder again clears it: with "a" selected, tapping "a" gives null and
     * tapping "b" gives "b".
     */
    private fun onFolderRowClick(folderId: String) {
        uiState = uiState.copy(
            selectedFolderId = if (uiState.selectedFolderId == folderId) null else folderId
        )
    }

    private fun openAddNewFolderActivity() {
        val intent = Intent(this, AddNewFolderActivity::class.java)
        // Passes false under the default transition key, and the slide-from-bottom animation is
        // applied here right after launch.
        intent.putExtra(DEFAULT_TRANSITION, false)
        startForAddFolderActivityResult.launch(intent)
        overridePendingTransition(R.anim.slide_from_bottom, R.anim.tab_anim_fade_out)
    }

    private fun saveBookmark() {
        // Edit mode reuses the existing id; when adding, or if that id is null, a fresh random
        // UUID is used.
        val bookmarkId = if (isEdit) bookmark?.id else UUID.randomUUID().toString()
        val webLink = viewModel.webLink.value.toString()
        val webTitle = viewModel.webTitle.value.toString()
        val newBookmark = BookmarkEntity(
            bookmarkId ?: UUID.randomUUID().toString(),
            webLink,
            webTitle,
            uiState.selectedFolderId
        )
        // Set before the call and reset only by the error callback, since on success the activity
        // finishes.
        uiState = uiState.copy(saving = true)
        viewModel.onSaveBookmark(this, newBookmark, isEdit)
    }

    private fun toggleFolderList() {
        // The new-folder row is shown and hidden together with the folder list.
        uiState = if (uiState.foldersExpanded) {
            uiState.copy(foldersExpanded = false, newFolderRowVisible = false)
        } else {
            uiState.copy(foldersExpanded = true, newFolderRowVisible = true)
        }
    }

    /**
     * Needs both the view model's check and a link that passes isWebAddress; a null link is tested
     * as empty.
     */
    fun isSaveEnable(): Boolean {
        return viewModel.isBookmarkSaveButtonEnable() && viewModel.webLink.value.orEmpty().isWebAddress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            OrNetTheme {
                AddBookmarkScreen(
                    state = uiState,
                    onSaveClick = ::saveBookmark,
                    onCancelClick = { onBackPressedCallback.handleOnBackPressed() },
                    onTitleChange = viewModel.webTitle::setValue,
                    onAddressChange = viewModel.webLink::setValue,
                    onFoldersToggle = ::toggleFolderList,
                    onNewFolderClick = ::openAddNewFolderActivity,
                    onFolderSelected = ::onFolderRowClick
                )
            }
        }

        updateStatusBarTextColor(this, R.color.statusBarColor, ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this, R.color.backgroundColor)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // A bookmark extra switches to edit mode and preselects its folder; otherwise an optional
        // folder id extra preselects one.
        bookmark = intent.getParcelableExtra(BOOKMARK)
        if (bookmark != null) {
            isEdit = true
            uiState = uiState.copy(selectedFolderId = bookmark?.folderId)
        } else {
            uiState = uiState.copy(selectedFolderId = intent.getStringExtra(FOLDER_ID))
        }

        // Every emission sets the list expanded exactly when at least one folder exists, even if
        // the user had collapsed it.
        viewModel.folders.observe(this) { folders ->
            val items = folders.orEmpty().map { BookmarkFolderItem(it.id, it.name) }
            uiState = uiState.copy(folders = items, foldersExpanded = folders.isNullOrEmpty().not())
        }
        // Save enablement is recomputed on each link or title change; the favicon URL changes only
        // when the new link is a web address, so a half-typed address keeps the previous icon.
        viewModel.webLink.observe(this) { url ->
            uiState = uiState.copy(
                address = url.orEmpty(),
                saveEnabled = isSaveEnable(),
                faviconUrl = if (url.orEmpty().isWebAddress()) {
                    Constants.WEB_IMAGE_LOAD_URL + url.orEmpty()
                } else uiState.faviconUrl
            )
        }
        viewModel.webTitle.observe(this) { title ->
            uiState = uiState.copy(
                title = title.orEmpty(),
                saveEnabled = isSaveEnable()
            )
        }

        // On first creation the title and URL extras win over the edited bookmark's values; on
        // recreation nothing is posted again and the view model's values stay in use.
        if (savedInstanceState == null) {
            val title = intent.getStringExtra(WEB_TITLE)
            if (!title.isNullOrEmpty()) {
                viewModel.webTitle.postValue(title)
            } else if (isEdit) {
                viewModel.webTitle.postValue(bookmark?.title)
            }

            val url = intent.getStringExtra(WEB_URL)
            if (!url.isNullOrEmpty()) {
                viewModel.webLink.postValue(url)
            } else if (isEdit) {
                viewModel.webLink.postValue(bookmark?.url)
            }
        } else {
            // Overrides the folder chosen from the intent above, so the user's selection is kept
            // across recreation.
            uiState =
                uiState.copy(selectedFolderId = savedInstanceState.getString(SELECTED_FOLDER_ID))
        }

        // Hides the keyboard, shows the update or added message depending on isEdit, then closes
        // with the swipe-down animation.
        viewModel.setOnSaveBookmark {
            window.decorView.hideKeyboard()
            if (isEdit) {
                Toast.makeText(
                    this,
                    getString(R.string.is_updated, viewModel.webTitle.value.toString()),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.is_added_in_bookmark, viewModel.webTitle.value.toString()),
                    Toast.LENGTH_SHORT
                ).show()
            }
            finish()
            swipeDownTransition(this)
        }

        viewModel.setOnErrorBookmark { msg ->
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            // Clearing the flag lets the user try saving again.
            uiState = uiState.copy(saving = false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the folder id is stored; title and link are held by the view model.
        outState.putString(SELECTED_FOLDER_ID, uiState.selectedFolderId)
    }
}
