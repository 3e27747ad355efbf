/*
 * Records page visits in a Room table and reads them back as counts or as a full list. Inserts go
 * through one adapter whose statement replaces on conflict; each other write is a single DELETE
 * run as a suspending read-write transaction. Counting by time and deleting by time apply the same
 * strict less-than test to timestamp. A count taken with a cutoff therefore equals the number of
 * rows a delete with that cutoff removes, provided nothing is written between the two calls. Only
 * getAllHistory blocks its caller.
 */
package com.example.ornet.data.local.history

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room access for the history table; writes run in read-write transactions, reads run read-only.
 */
public class HistoryDao_Impl(
    __db: RoomDatabase,
) : HistoryDao {
    private val __db: RoomDatabase

    /**
     * Id 0 becomes NULL through nullif, so SQLite assigns a new key. A second visit to the same url
     * on the same date replaces the older row through the unique (url, date) index.
     */
    private val __insertAdapterOfHistoryEntity = object : EntityInsertAdapter<HistoryEntity>() {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `history` (`id`,`title`,`url`,`date`,`time`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)"

        // Positions follow the column list id, title, url, date, time, timestamp. An entity with
        // id 0 is bound as 0 and turned into NULL by the statement. Any other id is kept, and it
        // replaces the row with that key if one exists.
        public override fun bind(statement: SQLiteStatement, entity: HistoryEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.title)
            statement.bindText(3, entity.url)
            statement.bindText(4, entity.date)
            statement.bindText(5, entity.time)
            statement.bindLong(6, entity.timestamp)
        }
    }

    init {
        this.__db = __db
    }

    /**
     * Runs in a read-write transaction; the adapter binds and steps the statement once for this
     * entity.
     */
    public override suspend fun insertHistory(historyEntity: HistoryEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfHistoryEntity.insert(_connection, historyEntity)
        }

    /**
     * An id with no row deletes nothing and raises no error.
     */
    public override suspend fun deleteSelectedHistory(historyId: Long): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM history WHERE id = ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, historyId)
                _stmt.step()
            }
        }

    /**
     * Removes every row; on an empty table it changes nothing.
     */
    public override suspend fun deleteAllHistory(): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM history"
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }

    /**
     * Strictly older: a row stamped exactly at beforeTimestamp survives.
     */
    public override suspend fun deleteHistoryOlderThan(beforeTimestamp: Long): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM history WHERE timestamp < ?"
            // With rows stamped 100, 200 and 300 and a cutoff of 200, only the row at 100 is
            // removed.
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, beforeTimestamp)
                _stmt.step()
            }
        }

    public override suspend fun getHistoryCount(): Int =
        performSuspending(__db, true, false) { _connection ->
            val _sql: String = "SELECT COUNT(*) FROM history"
            // COUNT(*) gives one row, read as a 64-bit value and narrowed to Int; the else branch
            // yields 0 if step finds no row.
            _connection.prepare(_sql).use { _stmt ->
                val _result: Int
                if (_stmt.step()) {
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            }
        }

    /**
     * Counts rows strictly before fromTimestamp: the rows that clearing older entries with the
     * same cutoff removes.
     */
    public override suspend fun getHistoryCountByTimeRange(fromTimestamp: Long): Int =
        performSuspending(__db, true, false) { _connection ->
            val _sql: String = "SELECT COUNT(*) FROM history WHERE timestamp < ?"
            // Same cutoff as the delete: rows at 100, 200 and 300 with fromTimestamp 200 give 1.
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, fromTimestamp)
                val _result: Int
                if (_stmt.step()) {
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            }
        }

    /**
     * Blocking read on the calling thread. It returns every row newest first, or an empty list.
     */
    public override fun getAllHistory(): List<HistoryEntity> {
        val _sql: String = "SELECT * FROM history ORDER BY timestamp DESC"
        // Read-only and outside a transaction, on the calling thread.
        return performBlocking(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _result: MutableList<HistoryEntity> = mutableListOf()
                // Rows are appended in query order, largest timestamp first; rows with equal
                // timestamps have no fixed order.
                while (_stmt.step()) {
                    val _item: HistoryEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpUrl: String
                    _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpTime: String
                    _tmpTime = _stmt.getText(_columnIndexOfTime)
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    _item = HistoryEntity(_tmpId,_tmpTitle,_tmpUrl,_tmpDate,_tmpTime,_tmpTimestamp)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    public companion object {
        /**
         * Every column is text or integer, so no type converter is listed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
