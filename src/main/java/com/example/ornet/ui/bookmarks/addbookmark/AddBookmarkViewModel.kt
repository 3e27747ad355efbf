/*
 * The screen edits webTitle and webLink, reads folders, and registers its four callbacks through
 * the setters before saving. onSaveBookmark and onSaveFolder each launch a job in viewModelScope
 * on Dispatchers.IO, which builds an action around this view model and invokes it. Both jobs
 * belong to viewModelScope, so they are cancelled when the view model is cleared.
 */
package com.example.ornet.ui.bookmarks.addbookmark

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.data.local.folders.BookmarkFolderEntity
import com.example.ornet.domain.repo.local.BookmarkFolderRepository
import com.example.ornet.domain.repo.local.BookmarkRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the title and address being edited and saves a bookmark or a folder. Saving runs off the
 * main thread; SaveBookmarkAction and SaveFolderAction post the callbacks below on Main.
 */
class AddBookmarkViewModel(
    val bookmarkRepository: BookmarkRepository,
    val folderRepository: BookmarkFolderRepository
) : ViewModel() {

    /**
     * Both start unset, so isBookmarkSaveButtonEnable returns false until each holds text other
     * than whitespace.
     */
    val webLink = MutableLiveData<String>()
    val webTitle = MutableLiveData<String>()
    val folders: LiveData<List<BookmarkFolderEntity>> = folderRepository.getFoldersLiveData()

    /**
     * Each callback starts as a no-op, so an outcome reported before its setter has run is
     * dropped.
     */
    var onSaveBookmark: () -> Unit = {}
        private set
    var onErrorBookmark: (String) -> Unit = {}
        private set
    var onSaveFolder: () -> Unit = {}
        private set
    var onErrorFolder: (String) -> Unit = {}
        private set

    fun setOnSaveBookmark(listener: () -> Unit) {
        onSaveBookmark = listener
    }

    fun setOnErrorBookmark(listener: (String) -> Unit) {
        onErrorBookmark = listener
    }

    fun setOnSaveFolder(listener: () -> Unit) {
        onSaveFolder = listener
    }

    fun setOnErrorFolder(listener: (String) -> Unit) {
        onErrorFolder = listener
    }

    /** Both the title and the address are filled in. */
    fun isBookmarkSaveButtonEnable(): Boolean =
        !webTitle.value.isNullOrBlank() && !webLink.value.isNullOrBlank()

    fun onSaveBookmark(context: Context, bookmark: BookmarkEntity, isEdit: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // The labelled this is needed because a plain this inside launch is the
            // CoroutineScope, not the view model.
            SaveBookmarkAction(isEdit, this@AddBookmarkViewModel, bookmark, context).invoke()
        }
    }

    fun onSaveFolder(context: Context, folder: BookmarkFolderEntity, isEdit: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            SaveFolderAction(isEdit, this@AddBookmarkViewModel, folder, context).invoke()
        }
    }
}
