package com.example.ornet.data.local.folders

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.ui.bookmarks.utils.BookmarkType
import org.jetbrains.annotations.NotNull

/**
 * id is the primary key; the DAO's insert replaces any row with the same id.
 */
@Entity(tableName = "folders")
data class BookmarkFolderEntity(
    @PrimaryKey @NotNull val id:String,
    val name:String,
    val bookmarkType: BookmarkType = BookmarkType.Folder
)

/**
 * Keeps the folder's id, name and type, and leaves the url and folderId null.
 */
fun BookmarkFolderEntity.toBookmark(): BookmarkEntity = BookmarkEntity(id, null, name, null, bookmarkType)
