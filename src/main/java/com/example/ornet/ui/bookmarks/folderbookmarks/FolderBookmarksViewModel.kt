/*
 * Exposes one folder's bookmarks as LiveData from the repository; getBookmarks swaps in a new
 * LiveData object, so observers must subscribe after calling it.
 */
package com.example.ornet.ui.bookmarks.folderbookmarks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.domain.repo.local.BookmarkRepository

class FolderBookmarksViewModel(
    private val bookmarkRepository: BookmarkRepository
) : ViewModel() {
    var bookmarks: LiveData<List<BookmarkEntity>> = MutableLiveData(emptyList())

    fun getBookmarks(folderId: String?) {
        // A null folderId becomes an empty string before the repository query.
        bookmarks = bookmarkRepository.getBookmarksWithFolderId(folderId.orEmpty())
    }
}
