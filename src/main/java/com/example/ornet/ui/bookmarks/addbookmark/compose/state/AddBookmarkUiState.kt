/*
 * Immutable state for the add-bookmark form: entered title and address, save flags, favicon,
 * folder choices and folder-section visibility.
 */
package com.example.ornet.ui.bookmarks.addbookmark.compose.state

/**
 * The defaults give an empty form with save disabled and no folder selected.
 */
data class AddBookmarkUiState(
    val title: String = "",
    val address: String = "",
    val saveEnabled: Boolean = false,
    val saving: Boolean = false,
    val faviconUrl: String? = null,
    val folders: List<BookmarkFolderItem> = emptyList(),
    val selectedFolderId: String? = null,
    val foldersExpanded: Boolean = true,
    val newFolderRowVisible: Boolean = true
)
