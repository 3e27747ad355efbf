package com.example.ornet.ui.bookmarks.folderbookmarks.compose.state

import androidx.compose.runtime.Stable
import com.example.ornet.data.local.bookmarks.BookmarkEntity

/**
 * State of the composable and view.
 */
@Stable
data class FolderBookmarksUiState (
    /**
     * Name of the current folder.
     */
    val folderName: String = "",

    /**
     * List of bookmarks in the current folder.
     */
    val items: List<BookmarkEntity> = emptyList(),

    /**
     * True when bookamark item list would be empty.
     */
    val showEmpty: Boolean = false
)
