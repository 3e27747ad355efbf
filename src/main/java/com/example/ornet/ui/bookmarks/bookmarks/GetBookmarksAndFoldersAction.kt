package com.example.ornet.ui.bookmarks.bookmarks

import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.data.local.folders.toBookmark

class GetBookmarksAndFoldersAction(private val viewModel: BookmarkViewModel) {
    // Folders come first, followed by the bookmarks that belong to no folder.
    fun run(){
        // Throws if folders has no value yet. Folders become entries so both share one list.
        val allBookmarksFoldersAndEntries = ArrayList<BookmarkEntity>(
            viewModel.folders.value!!.map{it.toBookmark()}
        )
        allBookmarksFoldersAndEntries.addAll(viewModel.bookmarksWithoutFolderId)
        // postValue lets this run off the main thread.
        viewModel.combinedBookmarksAndFolders.postValue(allBookmarksFoldersAndEntries)
    }
}
