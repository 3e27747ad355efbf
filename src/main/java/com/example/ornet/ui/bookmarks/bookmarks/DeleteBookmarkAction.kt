/*
 * Deletes one given bookmark through the view model's bookmark repository, suspending until the
 * repository call returns.
 */
package com.example.ornet.ui.bookmarks.bookmarks

import com.example.ornet.data.local.bookmarks.BookmarkEntity

class DeleteBookmarkAction(
    private val viewModel: BookmarkViewModel,
    private val bookmarkEntity: BookmarkEntity
) {
    suspend fun run() {
        viewModel.bookmarkRepository.deleteBookmark(bookmarkEntity)
    }

}
