package com.example.ornet.ui.bookmarks.utils

/**
 * Whether a row of the bookmarks list is a bookmark or a folder. Stored and parcelled by name.
 */
enum class BookmarkType {
    Bookmark,
    Folder
}
