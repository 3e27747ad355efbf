/*
 * Defines the Room database at version 8, with seven tables and one DAO accessor for each. All
 * three migrations run one upgrade routine that compares the live tables with the expected keys
 * and columns, creates what is absent, adds missing columns and then builds two unique indices.
 * Each step checks before it changes anything, so Room can chain 2 to 6, 6 to 7 and 7 to 8, and
 * the later steps find nothing left to do.
 */
package com.example.ornet.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.example.ornet.data.local.bookmarks.BookmarkEntity
import com.example.ornet.data.local.bookmarks.BookmarksDao
import com.example.ornet.data.local.folders.BookmarkFolderDao
import com.example.ornet.data.local.folders.BookmarkFolderEntity
import com.example.ornet.data.local.frequents.FrequentsDao
import com.example.ornet.data.local.frequents.FrequentEntity
import com.example.ornet.data.local.history.HistoryDao
import com.example.ornet.data.local.history.HistoryEntity
import com.example.ornet.data.local.searched_history.SearchedHistoryDao
import com.example.ornet.data.local.searched_history.SearchedHistory
import com.example.ornet.data.local.suggestion.SuggestionDao
import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.data.local.tabs.TabsDao

/**
 * exportSchema makes Room write each version's schema at build time. The version must equal the
 * end version of the last migration, 8.
 */
@Database(
    entities = [
        HistoryEntity::class,
        BookmarkEntity::class,
        SuggestionEntity::class,
        SearchedHistory::class,
        TabEntity::class,
        FrequentEntity::class,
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
        const val dataBaseName: String = "AppDatabase"
    }
}

/**
 * Tables of version 8 with the columns that are not part of their key, as they are added to an
 * older table that lacks them; old rows take the default.
 */
private val currentColumns: Map<String, List<String>> = mapOf(
    "tabs" to listOf("url TEXT", "title TEXT", "position INTEGER NOT NULL DEFAULT 0",
        "tabPreviewFile TEXT", "favIconFile TEXT", "skipHome INTEGER NOT NULL DEFAULT 0"),
    "suggestions" to listOf("url TEXT", "title TEXT"),
    "frequents" to listOf("url TEXT", "title TEXT", "count INTEGER NOT NULL DEFAULT 1"),
    "bookmarks" to listOf("url TEXT", "title TEXT NOT NULL DEFAULT ''", "folderId TEXT",
        "bookmarkType INTEGER NOT NULL DEFAULT 'Bookmark'"),
    "folders" to listOf("name TEXT NOT NULL DEFAULT ''", "bookmarkType INTEGER NOT NULL DEFAULT 'Folder'"),
    "history" to listOf("title TEXT NOT NULL DEFAULT ''", "url TEXT NOT NULL DEFAULT ''",
        "date TEXT NOT NULL DEFAULT ''", "time TEXT NOT NULL DEFAULT ''", "timestamp INTEGER NOT NULL DEFAULT 0"),
    "searchHistory" to listOf("title TEXT NOT NULL DEFAULT ''", "timestamp INTEGER NOT NULL DEFAULT 0"),
)

/** Key of each table; a missing table is created with it and then gets its other columns. */
private val currentKeys: Map<String, String> = mapOf(
    "tabs" to "`tabId` TEXT NOT NULL PRIMARY KEY",
    "suggestions" to "`Id` TEXT NOT NULL PRIMARY KEY",
    "frequents" to "`Id` TEXT NOT NULL PRIMARY KEY",
    "bookmarks" to "`id` TEXT NOT NULL PRIMARY KEY",
    "folders" to "`id` TEXT NOT NULL PRIMARY KEY",
    "history" to "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
    "searchHistory" to "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
)

/**
 * Brings an older database to the layout of version 8: creates the tables and unique indices it
 * lacks and adds the missing columns. Each step of the chain runs it, so a later step finds
 * nothing left to do.
 */
private fun upgradeToCurrentSchema(db: SupportSQLiteDatabase) {
    // Creating a table with only its key does nothing when the table already exists. Either way,
    // the loop then fills in the remaining columns.
    currentKeys.forEach { (table, key) ->
        db.execSQL("CREATE TABLE IF NOT EXISTS `$table` ($key)")
        val existing = HashSet<String>()
        db.query("PRAGMA table_info(`$table`)").use { cursor ->
            while (cursor.moveToNext()) existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")))
        }
        // The column name is the text before the first space, so "position INTEGER NOT NULL
        // DEFAULT 0" checks for position. Each absent entry is added. SQLite requires a default
        // for any NOT NULL column added this way, and every NOT NULL entry here supplies one.
        currentColumns.getValue(table).filter { it.substringBefore(' ') !in existing }.forEach {
            db.execSQL("ALTER TABLE `$table` ADD COLUMN $it")
        }
    }
    // The indices come after the loop because url, date and title may only exist once their
    // columns are added. If stored rows already repeat a url and date pair, or a search title,
    // SQLite refuses to build the index and the migration throws.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_history_url_date` ON `history` (`url`, `date`)")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_searchHistory_title` ON `searchHistory` (`title`)")
}

/**
 * Every version range uses the same routine, so the start and end numbers only tell Room which
 * path to take.
 */
private class UpgradeMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) = upgradeToCurrentSchema(db)
}

/**
 * A version 2 file goes to 6 in one step and then passes through the next two migrations.
 */
val MIGRATION_2_6: Migration = UpgradeMigration(2, 6)

val MIGRATION_6_7: Migration = UpgradeMigration(6, 7)

val MIGRATION_7_8: Migration = UpgradeMigration(7, 8)
