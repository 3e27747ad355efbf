/*
 * Removes a folder together with every bookmark filed under its id.
 */
package com.example.ornet.ui.bookmarks.bookmarks

class DeleteFolderWithAssociatedBookmarksAction(
    private val viewModel: BookmarkViewModel,
    private val folderId: String
) {

    suspend fun run() {
        // Bookmarks carrying the folder id are deleted before the folder itself.
        viewModel.bookmarkRepository.deleteBookmarksWithFolderId(folderId)
        viewModel.bookmarkFolderRepository.deleteFolder(folderId)
    }

}
