package com.example.ornet.ui.bookmarks.addbookmark.compose.state

/**
 * One row of the add-bookmark screen's folder list: the folder's id and its name.
 */
data class BookmarkFolderItem(
    val id: String,
    val name: String
)
