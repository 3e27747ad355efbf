package com.example.ornet.ui.bookmarks.bookmarks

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
 * Serves the bookmarks screen: all bookmarks and all folders as LiveData, and the combined list
 * (folders first, then the bookmarks in no folder) that GetBookmarksAndFoldersAction builds.
 * The screen fills bookmarksWithoutFolderId from bookmarks.
 */
class BookmarkViewModel(
    val bookmarkRepository: BookmarkRepository,
    val bookmarkFolderRepository: BookmarkFolderRepository
) : ViewModel() {

    val bookmarks: LiveData<List<BookmarkEntity>> = bookmarkRepository.getBookmarks()
    val folders: LiveData<List<BookmarkFolderEntity>> = bookmarkFolderRepository.getFoldersLiveData()
    val bookmarksWithoutFolderId = ArrayList<BookmarkEntity>()
    val combinedBookmarksAndFolders = MutableLiveData<List<BookmarkEntity>>()

    /** Waits for the first folder list; the folders observer calls this again when it arrives. */
    fun getBookmarksAndFolders() {
        if (folders.value != null) {
            GetBookmarksAndFoldersAction(this).run()
        }
    }

    fun deleteBookmark(bookmark: BookmarkEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            DeleteBookmarkAction(this@BookmarkViewModel, bookmark).run()
        }
    }

    fun deleteFolderWithAssociatedBookmarks(folderId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            DeleteFolderWithAssociatedBookmarksAction(this@BookmarkViewModel, folderId).run()
        }
    }
}
