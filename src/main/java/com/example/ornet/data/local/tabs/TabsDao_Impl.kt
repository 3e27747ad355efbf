/*
 * Maps TabEntity objects to and from rows of the `tabs` table to fulfil the TabsDao contract,
 * using Room's connection helpers. The constructor builds three statement adapters once, for
 * insert, delete and update. Each holds its SQL and binds an entity's fields to the placeholders.
 * The write methods pass them a connection obtained through performBlocking or performSuspending,
 * which run the work as a writable transaction. Reads prepare their own statements, find column
 * indexes by name and rebuild entities field by field, turning NULL columns into null and the
 * integer skipHome column into a Boolean. The two LiveData queries watch the `tabs` table, so a
 * committed write to it makes them run again.
 */
package com.example.ornet.data.local.tabs

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName"
)
public class TabsDao_Impl(
  __db: RoomDatabase,
) : TabsDao() {
  /**
   * Source of every connection used here, and of the invalidation tracker that drives the LiveData
   * queries.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfTabEntity: EntityInsertAdapter<TabEntity>

  private val __deleteAdapterOfTabEntity: EntityDeleteOrUpdateAdapter<TabEntity>

  private val __updateAdapterOfTabEntity: EntityDeleteOrUpdateAdapter<TabEntity>
  init {
    this.__db = __db
    // Because of OR REPLACE, inserting an entity that conflicts with an existing row on a unique
    // key replaces that row instead of failing.
    this.__insertAdapterOfTabEntity = object : EntityInsertAdapter<TabEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `tabs` (`tabId`,`url`,`title`,`position`,`tabPreviewFile`,`favIconFile`,`skipHome`) VALUES (?,?,?,?,?,?,?)"

      // Placeholders 1 to 7 follow the column list in the SQL, so the order of the bind calls must
      // match it. Nullable strings become SQL NULL.
      protected override fun bind(statement: SQLiteStatement, entity: TabEntity) {
        statement.bindText(1, entity.tabId)
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpUrl)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTitle)
        }
        statement.bindLong(4, entity.position.toLong())
        val _tmpTabPreviewFile: String? = entity.tabPreviewFile
        if (_tmpTabPreviewFile == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTabPreviewFile)
        }
        val _tmpFavIconFile: String? = entity.favIconFile
        if (_tmpFavIconFile == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpFavIconFile)
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.skipHome) 1 else 0
        statement.bindLong(7, _tmp.toLong())
      }
    }
    // Only the tabId of the passed entity matters; the other fields are ignored when matching the
    // row to delete.
    this.__deleteAdapterOfTabEntity = object : EntityDeleteOrUpdateAdapter<TabEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `tabs` WHERE `tabId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TabEntity) {
        statement.bindText(1, entity.tabId)
      }
    }
    // OR ABORT makes a constraint conflict abort the statement and raise an error instead of
    // replacing anything. If no row has the entity's tabId, nothing changes.
    this.__updateAdapterOfTabEntity = object : EntityDeleteOrUpdateAdapter<TabEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `tabs` SET `tabId` = ?,`url` = ?,`title` = ?,`position` = ?,`tabPreviewFile` = ?,`favIconFile` = ?,`skipHome` = ? WHERE `tabId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TabEntity) {
        statement.bindText(1, entity.tabId)
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpUrl)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTitle)
        }
        statement.bindLong(4, entity.position.toLong())
        val _tmpTabPreviewFile: String? = entity.tabPreviewFile
        if (_tmpTabPreviewFile == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTabPreviewFile)
        }
        val _tmpFavIconFile: String? = entity.favIconFile
        if (_tmpFavIconFile == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpFavIconFile)
        }
        val _tmp: Int = if (entity.skipHome) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        // The same tabId fills both the SET value and the WHERE match, so this update can never
        // move a row to a different tabId.
        statement.bindText(8, entity.tabId)
      }
    }
  }

  /**
   * The flags false and true ask for a writable connection inside a transaction. This is the only
   * write that suspends instead of blocking the calling thread.
   */
  public override suspend fun insertTab(tab: TabEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfTabEntity.insert(_connection, tab)
  }

  /**
   * The count of deleted rows that the adapter returns is dropped, so deleting a tab that does not
   * exist fails silently.
   */
  public override fun deleteTab(tab: TabEntity): Unit = performBlocking(__db, false, true) {
      _connection ->
    __deleteAdapterOfTabEntity.handle(_connection, tab)
  }

  public override fun updateTab(tab: TabEntity): Unit = performBlocking(__db, false, true) {
      _connection ->
    __updateAdapterOfTabEntity.handle(_connection, tab)
  }

  /**
   * With no WHERE clause, a single step clears every row of the table.
   */
  public override fun deleteAllTabs(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("delete from tabs")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets only url, title and skipHome. Position, preview file and favicon file keep their stored
   * values, and an unknown tabId updates no row.
   */
  public override fun updateOpenedPage(
    tabId: String,
    url: String,
    title: String?,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement =
        _connection.prepare("update tabs set url = ?, title = ?, skipHome = 1 where tabId = ?")
    try {
      _stmt.bindText(1, url)
      // A null title is written as SQL NULL, so it clears any stored title rather than keeping the
      // old one.
      if (title == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindText(2, title)
      }
      _stmt.bindText(3, tabId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The flags true and false ask for a read-only connection without a transaction. The method
   * returns the matching row as an entity, or null.
   */
  public override fun tab(tabId: String): TabEntity? {
    val _sql: String = "select * from tabs where tabId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tabId)
        // `select *` does not fix the column order in code, so each index is looked up by name.
        // This throws if a column is missing from the result.
        val _columnIndexOfTabId: Int = getColumnIndexOrThrow(_stmt, "tabId")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfTabPreviewFile: Int = getColumnIndexOrThrow(_stmt, "tabPreviewFile")
        val _columnIndexOfFavIconFile: Int = getColumnIndexOrThrow(_stmt, "favIconFile")
        val _columnIndexOfSkipHome: Int = getColumnIndexOrThrow(_stmt, "skipHome")
        val _result: TabEntity?
        if (_stmt.step()) {
          val _tmpTabId: String
          _tmpTabId = _stmt.getText(_columnIndexOfTabId)
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpPosition: Int
          // Position is read as a 64-bit integer and narrowed to Int to fit the entity field.
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpTabPreviewFile: String?
          if (_stmt.isNull(_columnIndexOfTabPreviewFile)) {
            _tmpTabPreviewFile = null
          } else {
            _tmpTabPreviewFile = _stmt.getText(_columnIndexOfTabPreviewFile)
          }
          val _tmpFavIconFile: String?
          if (_stmt.isNull(_columnIndexOfFavIconFile)) {
            _tmpFavIconFile = null
          } else {
            _tmpFavIconFile = _stmt.getText(_columnIndexOfFavIconFile)
          }
          val _tmpSkipHome: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSkipHome).toInt()
          // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
          _tmpSkipHome = _tmp != 0
          _result =
              TabEntity(_tmpTabId,_tmpUrl,_tmpTitle,_tmpPosition,_tmpTabPreviewFile,_tmpFavIconFile,_tmpSkipHome)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps the row as tab() does, but the LiveData runs the query again whenever `tabs` is
   * invalidated. The false argument means the query runs outside a transaction. It emits null once
   * the row is gone, for example after deleteTab.
   */
  public override fun liveSelectedTAb(tabId: String): LiveData<TabEntity?> {
    val _sql: String = "select * from tabs where tabId = ?"
    return __db.invalidationTracker.createLiveData(arrayOf("tabs"), false,
        { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tabId)
        val _columnIndexOfTabId: Int = getColumnIndexOrThrow(_stmt, "tabId")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfTabPreviewFile: Int = getColumnIndexOrThrow(_stmt, "tabPreviewFile")
        val _columnIndexOfFavIconFile: Int = getColumnIndexOrThrow(_stmt, "favIconFile")
        val _columnIndexOfSkipHome: Int = getColumnIndexOrThrow(_stmt, "skipHome")
        val _result: TabEntity?
        if (_stmt.step()) {
          val _tmpTabId: String
          _tmpTabId = _stmt.getText(_columnIndexOfTabId)
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpTabPreviewFile: String?
          if (_stmt.isNull(_columnIndexOfTabPreviewFile)) {
            _tmpTabPreviewFile = null
          } else {
            _tmpTabPreviewFile = _stmt.getText(_columnIndexOfTabPreviewFile)
          }
          val _tmpFavIconFile: String?
          if (_stmt.isNull(_columnIndexOfFavIconFile)) {
            _tmpFavIconFile = null
          } else {
            _tmpFavIconFile = _stmt.getText(_columnIndexOfFavIconFile)
          }
          val _tmpSkipHome: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSkipHome).toInt()
          _tmpSkipHome = _tmp_1 != 0
          _result =
              TabEntity(_tmpTabId,_tmpUrl,_tmpTitle,_tmpPosition,_tmpTabPreviewFile,_tmpFavIconFile,_tmpSkipHome)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * An aggregate count(*) always yields exactly one row, so the value comes from column 0. With
   * three tabs stored the result is 3. The else branch of 0 is only a fallback.
   */
  public override fun tabsCount(): Int {
    val _sql: String = "select " + " count(*) " + " from tabs"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The query has no ORDER BY, so the list follows SQLite's row order, not the position column. An
   * empty table emits an empty list.
   */
  public override fun liveTabs(): LiveData<List<TabEntity>> {
    val _sql: String = "select * from tabs"
    return __db.invalidationTracker.createLiveData(arrayOf("tabs"), false,
        { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTabId: Int = getColumnIndexOrThrow(_stmt, "tabId")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfTabPreviewFile: Int = getColumnIndexOrThrow(_stmt, "tabPreviewFile")
        val _columnIndexOfFavIconFile: Int = getColumnIndexOrThrow(_stmt, "favIconFile")
        val _columnIndexOfSkipHome: Int = getColumnIndexOrThrow(_stmt, "skipHome")
        val _result: MutableList<TabEntity> = mutableListOf()
        // Builds one entity per result row, reusing the column indexes found before the loop.
        while (_stmt.step()) {
          val _item: TabEntity
          val _tmpTabId: String
          _tmpTabId = _stmt.getText(_columnIndexOfTabId)
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpTabPreviewFile: String?
          if (_stmt.isNull(_columnIndexOfTabPreviewFile)) {
            _tmpTabPreviewFile = null
          } else {
            _tmpTabPreviewFile = _stmt.getText(_columnIndexOfTabPreviewFile)
          }
          val _tmpFavIconFile: String?
          if (_stmt.isNull(_columnIndexOfFavIconFile)) {
            _tmpFavIconFile = null
          } else {
            _tmpFavIconFile = _stmt.getText(_columnIndexOfFavIconFile)
          }
          val _tmpSkipHome: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSkipHome).toInt()
          _tmpSkipHome = _tmp != 0
          _item =
              TabEntity(_tmpTabId,_tmpUrl,_tmpTitle,_tmpPosition,_tmpTabPreviewFile,_tmpFavIconFile,_tmpSkipHome)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Changes only the flag, writing true as 1 and false as 0. No row changes when tabId does not
   * match.
   */
  public override fun updateSkipHome(tabId: String, skipHome: Boolean): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("update tabs set skipHome = ? where tabId = ?")
    try {
      val _tmp: Int = if (skipHome) 1 else 0
      _stmt.bindLong(1, _tmp.toLong())
      _stmt.bindText(2, tabId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The list is empty because every TabEntity field maps directly to text or an integer column,
     * so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
