/*
 * Lets the user create a bookmark folder or rename an existing one, then passes the folder to the
 * shared bookmark view model for saving. The folder name lives in a Compose state that the screen
 * reads. That state is seeded from an incoming bookmark extra and then overridden by any name
 * restored from saved instance state. Saving builds a folder entity from the current state. The
 * view model's success and error callbacks come back as toasts on the main thread.
 */
package com.example.ornet.ui.bookmarks.addNewFolder

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.data.local.folders.BookmarkFolderEntity
import com.example.ornet.ui.base.BaseActivity
import com.example.ornet.ui.bookmarks.addNewFolder.compose.screen.AddNewFolderScreen
import com.example.ornet.ui.bookmarks.addNewFolder.compose.state.AddNewFolderUiState
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkViewModel
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.ThemeManager
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AddNewFolderActivity : BaseActivity() {
    private val viewModel: AddBookmarkViewModel by viewModels()
    val BOOKMARK: String = "bookmark"
    val NEW_FOLDER_ID: String = "new_folder_id"
    private val FOLDER_NAME: String = "folder_name"
    var bookmark: BookmarkEntity? = null
    var isEdit : Boolean = false
    /**
     * Holding the state in mutableStateOf makes each copy assigned to it recompose the screen,
     * while uiState only reads the current value.
     */
    private val uiStateState: MutableState<AddNewFolderUiState> = mutableStateOf(
        AddNewFolderUiState()
    )
    val uiState: AddNewFolderUiState
        get() = uiStateState.value
    /**
     * Back closes the activity and plays the swipe-down transition, and the screen's own back
     * button calls this same handler.
     */
    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
                swipeDownTransition(this@AddNewFolderActivity)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            OrNetTheme {
                // Save is enabled only while the typed name is non-empty, so clearing the field to
                // "" sets saveEnabled to false.
                AddNewFolderScreen(
                    state = uiState,
                    onSave = ::saveFolder,
                    onBack = { onBackPressedCallback.handleOnBackPressed() },
                    onNameChange = { newName ->
                        uiStateState.value = uiState.copy(
                            name = newName,
                            saveEnabled = newName.isNotEmpty()
                        )
                    }
                )
            }
        }
        updateStatusBarTextColor(
            this,
            R.color.statusBarColor,
            ThemeManager.getApplicationThemeMode(this),
        )
        changeNavigationBarColor(this, R.color.statusBarColor)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // A bookmark extra switches the activity into edit mode and prefills its title; a null
        // title becomes "" and leaves Save disabled.
        bookmark = intent.getParcelableExtra(BOOKMARK) as? BookmarkEntity
        bookmark?.let {
            isEdit = true
            val title = it.title ?: ""
            uiStateState.value = uiState.copy(
                name = title,
                saveEnabled = title.isNotEmpty()
            )
        }
        // A restored folder name takes precedence over the bookmark title
        savedInstanceState?.getString(FOLDER_NAME)?.let { folderName ->
            uiStateState.value = uiState.copy(
                name = folderName,
                saveEnabled = folderName.isNotEmpty()
            )
        }
        // Both callbacks post their UI work to the main dispatcher, and the error callback also
        // marks the activity's result as cancelled before showing the message.
        viewModel.setOnSaveFolder {
            MainScope().launch(Dispatchers.Main) { showNewFolderSavedToast() }
        }
        viewModel.setOnErrorFolder { errorMessage ->
            MainScope().launch(Dispatchers.Main) {
                setResult(RESULT_CANCELED)
                showFolderNameToast(errorMessage)
            }
        }
    }

    private fun saveFolder() {
        // In edit mode the folder reuses the bookmark's id, so the save targets that id;
        // otherwise, or if that id is null, a fresh random UUID string is used.
        val bookmarkId = (if (isEdit) bookmark?.id else null) ?: UUID.randomUUID().toString()
        val bookmarkFolder = BookmarkFolderEntity(
            id = bookmarkId,
            name = uiState.name
        )
        // Only a new folder returns its id to the caller, attached to the launching intent with
        // RESULT_OK; edits set no result here.
        if (!isEdit) {
            intent.putExtra(NEW_FOLDER_ID, bookmarkFolder.id)
            setResult(RESULT_OK, intent)
        }
        viewModel.onSaveFolder(
            context = this,
            folder = bookmarkFolder,
            isEdit = isEdit
        )
    }

    /**
     * Persists the typed name so onCreate can restore it after recreation, ahead of the bookmark
     * title.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(FOLDER_NAME, uiState.name)
    }
}
