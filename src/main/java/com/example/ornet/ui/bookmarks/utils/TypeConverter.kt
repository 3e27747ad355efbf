package com.example.ornet.ui.bookmarks.utils

/**
 * Room converter for the bookmarkType column: the enum is kept as its name.
 */
class TypeConverter {
    fun fromBookmarkType(type: BookmarkType): String = type.name

    fun toBookmarkType(value: String): BookmarkType = BookmarkType.valueOf(value)
}
