/*
 * Runs the searched-history queries on the searchHistory table through the given RoomDatabase. The
 * writes (insert, delete by id, delete older than a time, delete all) and the time-range count
 * suspend. The two list reads and the total count block the calling thread instead. Both list
 * reads map rows to SearchedHistory the same way and return them newest first by timestamp.
 */
package com.example.ornet.data.local.searched_history

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

public class SearchedHistoryDao_Impl(
    __db: RoomDatabase,
) : SearchedHistoryDao {
    /**
     * Database that every query here runs against; it is set once in init from the constructor
     * argument.
     */
    private val __db: RoomDatabase

    /**
     * Binds id, title and timestamp in that order. nullif turns an id of 0 into NULL so SQLite
     * assigns a fresh id. An entity with id 0 adds a new row, while an entity with id 5 that
     * already exists replaces row 5 with the new title and timestamp.
     */
    private val __insertAdapterOfSearchedHistory = object : EntityInsertAdapter<SearchedHistory>() {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `searchHistory` (`id`,`title`,`timestamp`) VALUES (nullif(?, 0),?,?)"

        public override fun bind(statement: SQLiteStatement, entity: SearchedHistory) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.title)
            statement.bindLong(3, entity.timestamp)
        }
    }

    init {
        this.__db = __db
    }

    /**
     * Runs the insert adapter on a writable connection in a transaction. Because of the replace
     * rule, saving under an existing id overwrites that row rather than failing.
     */
    public override suspend fun insertSearchedHistory(history: SearchedHistory): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfSearchedHistory.insert(_connection, history)
        }

    /**
     * Removes the row with this id; an id with no row deletes nothing and raises no error.
     */
    public override suspend fun deleteSelectedSearchedHistory(id: Long): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM searchHistory WHERE id = ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                _stmt.step()
            }
        }

    /**
     * Strictly older: a row stamped exactly at timestamp survives, and the count query below
     * leaves it out too.
     */
    public override suspend fun deleteSearchedHistoryOlderThan(timestamp: Long): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM searchHistory WHERE timestamp < ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, timestamp)
                _stmt.step()
            }
        }

    /**
     * Empties the table in one statement. Nothing is returned, so callers cannot tell how many
     * rows went.
     */
    public override suspend fun deleteAllSearchedHistory(): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM searchHistory"
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }

    /**
     * Counts rows strictly before timestamp, the rows deleteSearchedHistoryOlderThan removes.
     * COUNT is read as Long and narrowed to Int.
     */
    public override suspend fun getSearchedHistoryCountByTimeRange(timestamp: Long): Int =
        performSuspending(__db, true, false) { _connection ->
            val _sql: String = "SELECT COUNT(*) FROM searchHistory WHERE timestamp < ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, timestamp)
                val _result: Int
                // COUNT(*) yields one row even on an empty table, so the else branch only guards a
                // step that finds none.
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            }
        }

    /**
     * Blocks the calling thread. The query is bound as given with no wildcards added, so the
     * caller supplies them: "news" matches only titles equal to it (ASCII case-insensitive), while
     * "%news%" matches any title containing it.
     */
    public override fun getAllQueriedSearchedHistory(query: String): List<SearchedHistory> {
        val _sql: String = "SELECT * FROM searchHistory WHERE title LIKE ? ORDER BY timestamp DESC"
        return performBlocking(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, query)
                // Columns are looked up by name, so the SELECT * column order does not matter; a
                // missing column throws before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _result: MutableList<SearchedHistory> = mutableListOf()
                while (_stmt.step()) {
                    val _item: SearchedHistory
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpTitle: String
                    // The title is read with getText and no null check, matching the non-null
                    // title in SearchedHistory.
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    _item = SearchedHistory(_tmpId,_tmpTitle,_tmpTimestamp)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Uses the same mapping as the filtered read but over every row, newest timestamp first. It
     * blocks the calling thread and returns an empty list for an empty table.
     */
    public override fun getAllSearchedHistory(): List<SearchedHistory> {
        val _sql: String = "SELECT * FROM searchHistory ORDER BY timestamp DESC"
        return performBlocking(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _result: MutableList<SearchedHistory> = mutableListOf()
                while (_stmt.step()) {
                    val _item: SearchedHistory
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    _item = SearchedHistory(_tmpId,_tmpTitle,_tmpTimestamp)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Counts all rows with no time filter, read as Long and narrowed to Int as in the range count;
     * this blocks the caller.
     */
    public override fun getSearchedHistoryCount(): Int {
        val _sql: String = "SELECT COUNT(*) FROM searchHistory"
        return performBlocking(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            }
        }
    }

    /**
     * Empty because every column binds directly as a Long or a String.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
