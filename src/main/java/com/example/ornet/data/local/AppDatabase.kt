package com.example.ornet.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.data.local.bookmarks.BookmarksDao
import com.example.ornet.data.local.folders.BookmarkFolderDao
import com.example.ornet.data.local.folders.BookmarkFolderEntity
import com.example.ornet.data.local.frequents.FrequentsDao
import com.example.ornet.data.local.frequents.FrequentsEntity
import com.example.ornet.data.local.history.HistoryDao
import com.example.ornet.data.local.history.HistoryEntity
import com.example.ornet.data.local.searched_history.SearchedHistoryDao
import com.example.ornet.data.local.searched_history.SearchedHistoryEntity
import com.example.ornet.data.local.suggestion.SuggestionDao
import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.data.local.tabs.TabsDao

/**
 * Room checks the schema against this version. Changing any entity or column needs a version bump
 * plus a migration. exportSchema writes the schema JSON to the configured schema location.
 */
@Database(
    entities = [
        HistoryEntity::class,
        BookmarkEntity::class,
        SuggestionEntity::class,
        SearchedHistoryEntity::class,
        TabEntity::class,
        FrequentsEntity::class,
        BookmarkFolderEntity::class,
    ],
    version = 8,
    exportSchema = true,
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun historyDao(): HistoryDao

    abstract fun bookmarksDao(): BookmarksDao

    abstract fun suggestionDao(): SuggestionDao

    abstract fun searchedHistoryDao(): SearchedHistoryDao

    abstract fun tabsDao(): TabsDao

    abstract fun frequentsDao(): FrequentsDao

    abstract fun foldersDao(): BookmarkFolderDao

    companion object {
        /**
         * This is the on-disk file name. Changing it opens a new, empty database instead of the
         * existing data.
         */
        const val dataBaseName: String = "AppDatabase"
    }
}
