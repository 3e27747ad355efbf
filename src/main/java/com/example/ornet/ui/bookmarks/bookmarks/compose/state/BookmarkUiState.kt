package com.example.ornet.ui.bookmarks.bookmarks.compose.state

import androidx.compose.runtime.Immutable
import com.example.ornet.data.local.bookmarks.BookmarkEntity

/**
 * Immutable UI state for the bookmarks screen.
 */
@Immutable
data class BookmarkUiState(
    val items: List<BookmarkEntity> = emptyList(),
    val query: String = "",
    val showEmpty: Boolean = false
)
