/*
 * Implements the app's Room database over seven tables: tabs, suggestions, frequents, bookmarks,
 * folders, history and searchHistory. Room calls createOpenDelegate to get an object that builds
 * the schema on a fresh database, drops it, checks an existing file against the expected columns
 * and indices after migration, and starts change tracking on open. The same seven table names are
 * also listed in createInvalidationTracker and clearAllTables, so adding or renaming a table means
 * changing every one of those lists together. DAO implementations are built lazily, once each, and
 * are given this database instance.
 */
package com.example.ornet.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.example.ornet.data.local.bookmarks.BookmarksDao
import com.example.ornet.data.local.bookmarks.BookmarksDao_Impl
import com.example.ornet.data.local.folders.BookmarkFolderDao
import com.example.ornet.data.local.folders.BookmarkFolderDao_Impl
import com.example.ornet.data.local.frequents.FrequentsDao
import com.example.ornet.data.local.frequents.FrequentsDao_Impl
import com.example.ornet.data.local.history.HistoryDao
import com.example.ornet.data.local.history.HistoryDao_Impl
import com.example.ornet.data.local.searched_history.SearchedHistoryDao
import com.example.ornet.data.local.searched_history.SearchedHistoryDao_Impl
import com.example.ornet.data.local.suggestion.SuggestionDao
import com.example.ornet.data.local.suggestion.SuggestionDao_Impl
import com.example.ornet.data.local.tabs.TabsDao
import com.example.ornet.data.local.tabs.TabsDao_Impl
import kotlin.reflect.KClass

@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
    "REMOVAL",
)
/**
 * Each public DAO accessor below returns the value of a matching lazy field, so repeated calls
 * hand back the same DAO object rather than a new one.
 */
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so even if two threads ask for the tabs DAO at once,
   * TabsDao_Impl is constructed a single time; the same holds for the six lazy DAO fields that
   * follow.
   */
  private val _tabsDao: Lazy<TabsDao> = lazy {
    TabsDao_Impl(this)
  }

  private val _suggestionDao: Lazy<SuggestionDao> = lazy {
    SuggestionDao_Impl(this)
  }

  private val _frequentsDao: Lazy<FrequentsDao> = lazy {
    FrequentsDao_Impl(this)
  }

  private val _bookmarksDao: Lazy<BookmarksDao> = lazy {
    BookmarksDao_Impl(this)
  }

  private val _bookmarkFolderDao: Lazy<BookmarkFolderDao> = lazy {
    BookmarkFolderDao_Impl(this)
  }

  private val _historyDao: Lazy<HistoryDao> = lazy {
    HistoryDao_Impl(this)
  }

  private val _searchedHistoryDao: Lazy<SearchedHistoryDao> = lazy {
    SearchedHistoryDao_Impl(this)
  }

  /**
   * Builds the delegate Room drives when the database file is opened, created or upgraded; the
   * schema here must match the checks in onValidateSchema exactly or opening fails.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegateMarker {
    // The first argument is the schema version; the first hash string is the one written into
    // room_master_table by createAllTables below, so the two literals must stay identical.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(8,
        "d4d095991f2c69ffe461f0f888900ea5", "401c16b3d964ac126e93792af6c8c109") {
      // Runs only for a database that has no schema yet; IF NOT EXISTS keeps each statement
      // harmless if a table is already present.
      public override fun createAllTables(connection: SQLiteConnection): Unit {
        // tabId is a TEXT primary key, so callers supply the id; skipHome and position are NOT
        // NULL integers, while url, title and both file columns may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tabs` (`tabId` TEXT NOT NULL, `url` TEXT, `title` TEXT, `position` INTEGER NOT NULL, `tabPreviewFile` TEXT, `favIconFile` TEXT, `skipHome` INTEGER NOT NULL, PRIMARY KEY(`tabId`))")
        // suggestions and frequents name their key column Id with a capital I, unlike the
        // lowercase id in bookmarks, folders and history; the validation maps use the same
        // spelling.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `suggestions` (`Id` TEXT NOT NULL, `url` TEXT, `title` TEXT, PRIMARY KEY(`Id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `frequents` (`Id` TEXT NOT NULL, `url` TEXT, `title` TEXT, `count` INTEGER NOT NULL, PRIMARY KEY(`Id`))")
        // folderId is plain nullable TEXT with no foreign key, so the database does not check that
        // it names a row in folders, and deleting a folder leaves bookmark rows untouched.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` TEXT NOT NULL, `url` TEXT, `title` TEXT NOT NULL, `folderId` TEXT, `bookmarkType` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `bookmarkType` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids that are not reused after
        // deletes; every other history column is NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `date` TEXT NOT NULL, `time` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
        // The unique index allows one history row per (url, date) pair: inserting url "a" with
        // date "d1" a second time conflicts with the first row, while "a" with "d2" is accepted.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_history_url_date` ON `history` (`url`, `date`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `searchHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
        // Makes search titles unique, so the same query text can be stored in only one row of
        // searchHistory.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_searchHistory_title` ON `searchHistory` (`title`)")
        // Stores the schema hash in a single fixed row; INSERT OR REPLACE overwrites that row
        // instead of adding a second one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd4d095991f2c69ffe461f0f888900ea5')")
      }

      // Removes all seven app tables but not room_master_table; Room uses this when it rebuilds
      // the schema from scratch.
      public override fun dropAllTables(connection: SQLiteConnection): Unit {
        connection.execSQL("DROP TABLE IF EXISTS `tabs`")
        connection.execSQL("DROP TABLE IF EXISTS `suggestions`")
        connection.execSQL("DROP TABLE IF EXISTS `frequents`")
        connection.execSQL("DROP TABLE IF EXISTS `bookmarks`")
        connection.execSQL("DROP TABLE IF EXISTS `folders`")
        connection.execSQL("DROP TABLE IF EXISTS `history`")
        connection.execSQL("DROP TABLE IF EXISTS `searchHistory`")
      }

      // Nothing extra happens after the tables are created on a fresh database.
      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      // Hooks the invalidation tracker to this connection on every open, so later writes to the
      // tracked tables can be reported to observers.
      public override fun onOpen(connection: SQLiteConnection): Unit {
        internalInitInvalidationTracker(connection)
      }

      // Called before migrations run; it clears any FTS content-sync triggers so migration SQL
      // does not fire them.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      // No work is done after migrations; correctness is checked separately by onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Compares each table as it exists in the file with the expected definition, in the same
      // table order as createAllTables, and returns at the first mismatch, so later tables go
      // unchecked in that case.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Column keys are the column names; the arguments are name, SQL type, NOT NULL flag and
        // primary-key position, where 1 marks the first (here only) key column and 0 means the
        // column is not part of the key.
        val _columnsTabs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTabs.put("tabId", TableInfo.Column("tabId", "TEXT", true, 1, null, 1))
        _columnsTabs.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
        _columnsTabs.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        _columnsTabs.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1))
        _columnsTabs.put("tabPreviewFile", TableInfo.Column("tabPreviewFile", "TEXT", false, 0,
            null, 1))
        _columnsTabs.put("favIconFile", TableInfo.Column("favIconFile", "TEXT", false, 0, null, 1))
        _columnsTabs.put("skipHome", TableInfo.Column("skipHome", "INTEGER", true, 0, null, 1))
        // tabs declares no foreign keys or indices, so the table read from disk must have none
        // either for equality to hold.
        val _foreignKeysTabs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTabs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTabs: TableInfo = TableInfo("tabs", _columnsTabs, _foreignKeysTabs, _indicesTabs)
        // Reads the live table's columns, foreign keys and indices from the open connection for
        // comparison.
        val _existingTabs: TableInfo = TableInfo.read(connection, "tabs")
        // On any difference the result is a failure whose message names the table and the entity
        // class and prints both the expected and the found definitions.
        if (!_infoTabs.equals(_existingTabs)) {
          return ValidationResult(false, """
              |tabs(com.example.ornet.data.local.tabs.TabEntity).
              | Expected:
              |""".trimMargin() + _infoTabs + """
              |
              | Found:
              |""".trimMargin() + _existingTabs)
        }
        // Expects three columns in suggestions, with only the capitalized Id column NOT NULL and
        // in the primary key.
        val _columnsSuggestions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSuggestions.put("Id", TableInfo.Column("Id", "TEXT", true, 1, null, 1))
        _columnsSuggestions.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
        _columnsSuggestions.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        val _foreignKeysSuggestions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSuggestions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSuggestions: TableInfo = TableInfo("suggestions", _columnsSuggestions,
            _foreignKeysSuggestions, _indicesSuggestions)
        val _existingSuggestions: TableInfo = TableInfo.read(connection, "suggestions")
        if (!_infoSuggestions.equals(_existingSuggestions)) {
          return ValidationResult(false, """
              |suggestions(com.example.ornet.data.local.suggestion.SuggestionEntity).
              | Expected:
              |""".trimMargin() + _infoSuggestions + """
              |
              | Found:
              |""".trimMargin() + _existingSuggestions)
        }
        // frequents matches suggestions plus a NOT NULL integer count column.
        val _columnsFrequents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFrequents.put("Id", TableInfo.Column("Id", "TEXT", true, 1, null, 1))
        _columnsFrequents.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
        _columnsFrequents.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        _columnsFrequents.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, 1))
        val _foreignKeysFrequents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFrequents: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFrequents: TableInfo = TableInfo("frequents", _columnsFrequents,
            _foreignKeysFrequents, _indicesFrequents)
        val _existingFrequents: TableInfo = TableInfo.read(connection, "frequents")
        if (!_infoFrequents.equals(_existingFrequents)) {
          return ValidationResult(false, """
              |frequents(com.example.ornet.data.local.frequents.FrequentEntity).
              | Expected:
              |""".trimMargin() + _infoFrequents + """
              |
              | Found:
              |""".trimMargin() + _existingFrequents)
        }
        // title is required here, unlike in tabs, suggestions and frequents; url and folderId may
        // be null.
        val _columnsBookmarks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBookmarks.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsBookmarks.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
        _columnsBookmarks.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsBookmarks.put("folderId", TableInfo.Column("folderId", "TEXT", false, 0, null, 1))
        _columnsBookmarks.put("bookmarkType", TableInfo.Column("bookmarkType", "INTEGER", true, 0,
            null, 1))
        // No foreign key is expected on bookmarks, matching the plain folderId column created
        // above.
        val _foreignKeysBookmarks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBookmarks: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBookmarks: TableInfo = TableInfo("bookmarks", _columnsBookmarks,
            _foreignKeysBookmarks, _indicesBookmarks)
        val _existingBookmarks: TableInfo = TableInfo.read(connection, "bookmarks")
        if (!_infoBookmarks.equals(_existingBookmarks)) {
          return ValidationResult(false, """
              |bookmarks(com.example.ornet.data.local.bookmarks.BookmarkEntity).
              | Expected:
              |""".trimMargin() + _infoBookmarks + """
              |
              | Found:
              |""".trimMargin() + _existingBookmarks)
        }
        // folders needs a non-null name and bookmarkType beside its TEXT primary key.
        val _columnsFolders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFolders.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsFolders.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsFolders.put("bookmarkType", TableInfo.Column("bookmarkType", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysFolders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFolders: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFolders: TableInfo = TableInfo("folders", _columnsFolders, _foreignKeysFolders,
            _indicesFolders)
        val _existingFolders: TableInfo = TableInfo.read(connection, "folders")
        if (!_infoFolders.equals(_existingFolders)) {
          return ValidationResult(false, """
              |folders(com.example.ornet.data.local.folders.BookmarkFolderEntity).
              | Expected:
              |""".trimMargin() + _infoFolders + """
              |
              | Found:
              |""".trimMargin() + _existingFolders)
        }
        // Every history column is expected NOT NULL, including the id that is the first
        // primary-key column.
        val _columnsHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsHistory.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsHistory.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
        _columnsHistory.put("date", TableInfo.Column("date", "TEXT", true, 0, null, 1))
        _columnsHistory.put("time", TableInfo.Column("time", "TEXT", true, 0, null, 1))
        _columnsHistory.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        val _foreignKeysHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected unique index must cover url then date, both ascending, matching the CREATE
        // UNIQUE INDEX statement; a missing or differently ordered index fails validation.
        _indicesHistory.add(TableInfo.Index("index_history_url_date", true, listOf("url", "date"),
            listOf("ASC", "ASC")))
        val _infoHistory: TableInfo = TableInfo("history", _columnsHistory, _foreignKeysHistory,
            _indicesHistory)
        val _existingHistory: TableInfo = TableInfo.read(connection, "history")
        if (!_infoHistory.equals(_existingHistory)) {
          return ValidationResult(false, """
              |history(com.example.ornet.data.local.history.HistoryEntity).
              | Expected:
              |""".trimMargin() + _infoHistory + """
              |
              | Found:
              |""".trimMargin() + _existingHistory)
        }
        val _columnsSearchHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSearchHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSearchHistory.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsSearchHistory.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysSearchHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearchHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        // searchHistory must carry a unique ascending index on title alone.
        _indicesSearchHistory.add(TableInfo.Index("index_searchHistory_title", true,
            listOf("title"), listOf("ASC")))
        val _infoSearchHistory: TableInfo = TableInfo("searchHistory", _columnsSearchHistory,
            _foreignKeysSearchHistory, _indicesSearchHistory)
        val _existingSearchHistory: TableInfo = TableInfo.read(connection, "searchHistory")
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return ValidationResult(false, """
              |searchHistory(com.example.ornet.data.local.searched_history.SearchedHistory).
              | Expected:
              |""".trimMargin() + _infoSearchHistory + """
              |
              | Found:
              |""".trimMargin() + _existingSearchHistory)
        }
        // Reached only when all seven tables match.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Both maps are empty because the schema has no FTS shadow tables and no views; the tracker
   * watches exactly the seven listed tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "tabs", "suggestions",
        "frequents", "bookmarks", "folders", "history", "searchHistory")
  }

  /**
   * Deletes the rows of all seven tables while keeping the tables themselves; false tells
   * performClear that no foreign-key handling is needed, which fits a schema that declares no
   * foreign keys.
   */
  public override fun clearAllTables() {
    super.performClear(false, "tabs", "suggestions", "frequents", "bookmarks", "folders", "history",
        "searchHistory")
  }

  /**
   * Maps each DAO interface to the type converters its implementation reports needing, so Room can
   * check that the database supplies them.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(TabsDao::class, TabsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SuggestionDao::class, SuggestionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FrequentsDao::class, FrequentsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BookmarksDao::class, BookmarksDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BookmarkFolderDao::class, BookmarkFolderDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HistoryDao::class, HistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SearchedHistoryDao::class, SearchedHistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set: this database declares no auto-migration specs.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so no automatic migrations are contributed here.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the single shared TabsDao, creating it on the first call.
   */
  public override fun tabsDao(): TabsDao = _tabsDao.value

  public override fun suggestionDao(): SuggestionDao = _suggestionDao.value

  public override fun frequentsDao(): FrequentsDao = _frequentsDao.value

  public override fun bookmarksDao(): BookmarksDao = _bookmarksDao.value

  /**
   * The accessor is named foldersDao, but it returns the lazily built BookmarkFolderDao.
   */
  public override fun foldersDao(): BookmarkFolderDao = _bookmarkFolderDao.value

  public override fun historyDao(): HistoryDao = _historyDao.value

  public override fun searchedHistoryDao(): SearchedHistoryDao = _searchedHistoryDao.value
}
