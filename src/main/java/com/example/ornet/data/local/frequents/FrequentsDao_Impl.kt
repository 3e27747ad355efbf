/*
 * Stores visited sites with their visit counts in a Room table and reads them back. Inserts and
 * count updates are suspending; every read and both deletes are blocking. Inserts go through one
 * adapter that replaces by Id. The three list reads share __query, which builds a FrequentEntity
 * from each row. Neither write adds to a stored count: insertFrequentSite overwrites the whole row
 * and updateFrequentSite sets the count to the value given, so a raised count must already be
 * computed when it is passed in.
 */
package com.example.ornet.data.local.frequents

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room access for the frequents table, keyed by the caller-supplied text Id. The blocking methods
 * run on the calling thread.
 */
public class FrequentsDao_Impl(
    __db: RoomDatabase,
) : FrequentsDao() {
    private val __db: RoomDatabase

    /**
     * Replaces any existing row with the same Id. A null url or title is stored as SQL NULL.
     */
    private val __insertAdapterOfFrequentEntity = object : EntityInsertAdapter<FrequentEntity>() {
        // REPLACE makes a second insert with an existing Id overwrite url, title and count: a row
        // with Id "a" and count 5, inserted again with the default count 1, ends up with count 1.
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `frequents` (`Id`,`url`,`title`,`count`) VALUES (?,?,?,?)"

        // Positions 1 to 4 follow the placeholder order Id, url, title, count; the Int count is
        // bound as a 64-bit integer.
        public override fun bind(statement: SQLiteStatement, entity: FrequentEntity) {
            statement.bindText(1, entity.id)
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
            statement.bindLong(4, entity.count.toLong())
        }
    }

    init {
        this.__db = __db
    }

    public override suspend fun insertFrequentSite(frequentEntity: FrequentEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfFrequentEntity.insert(_connection, frequentEntity)
        }

    /**
     * Sets the visit count of every row with this url.
     */
    public override suspend fun updateFrequentSite(frequency: Int, url: String): Unit =
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare("UPDATE frequents SET count = ? WHERE url = ?").use { _stmt ->
                _stmt.bindLong(1, frequency.toLong())
                _stmt.bindText(2, url)
                // A url with no row changes nothing; this statement never creates a row, so the
                // site must already be inserted for the new count to be kept.
                _stmt.step()
            }
        }

    /**
     * The most visited sites first, as many as one row of the phone home page holds.
     */
    public override fun getFrequentSites(): List<FrequentEntity> = performBlocking(__db, true, false) {
        // Rows with equal counts come back in no order that the query fixes.
        __query(it, "SELECT * FROM frequents ORDER BY count DESC LIMIT 4")
    }

    /**
     * As getFrequentSites, with room for two rows on a tablet.
     */
    public override fun getFrequentSitesForTablets(): List<FrequentEntity> = performBlocking(__db, true, false) {
        __query(it, "SELECT * FROM frequents ORDER BY count DESC LIMIT 8")
    }

    public override fun getAllFrequentSites(): List<FrequentEntity> = performBlocking(__db, true, false) {
        // No ordering and no limit: every row in whatever order SQLite yields it, or an empty list
        // for an empty table.
        __query(it, "SELECT * FROM frequents")
    }

    /**
     * COUNT(*) yields one row; its 64-bit value is narrowed to Int.
     */
    public override fun getAllFrequentSitesSize(): Int = performBlocking(__db, true, false) { _connection ->
        _connection.prepare("SELECT COUNT(*) FROM frequents").use { _stmt ->
            if (_stmt.step()) _stmt.getLong(0).toInt() else 0
        }
    }

    public override fun deleteAllFrequentSites(): Unit = performBlocking(__db, false, true) { _connection ->
        _connection.prepare("DELETE FROM frequents").use { _stmt ->
            _stmt.step()
        }
    }

    /**
     * Matches by url, not by Id, so every row sharing the url is removed, and a url with no row
     * deletes nothing.
     */
    public override fun deleteFrequentSite(url: String): Unit = performBlocking(__db, false, true) { _connection ->
        _connection.prepare("DELETE FROM frequents WHERE url = ?").use { _stmt ->
            _stmt.bindText(1, url)
            _stmt.step()
        }
    }

    /**
     * Column positions are found by name once before the loop, so the column order of SELECT *
     * does not matter; a missing column throws before any row is read.
     */
    private fun __query(_connection: SQLiteConnection, _sql: String): List<FrequentEntity> =
        _connection.prepare(_sql).use { _stmt ->
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "Id")
            val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
            val _result: MutableList<FrequentEntity> = mutableListOf()
            while (_stmt.step()) {
                // isNull is tested first so a SQL NULL url or title becomes Kotlin null instead of
                // being read as text.
                val _tmpUrl: String? = if (_stmt.isNull(_columnIndexOfUrl)) null else _stmt.getText(_columnIndexOfUrl)
                val _tmpTitle: String? =
                    if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle)
                _result.add(FrequentEntity(_stmt.getText(_columnIndexOfId), _tmpUrl, _tmpTitle,
                    _stmt.getLong(_columnIndexOfCount).toInt()))
            }
            _result
        }

    public companion object {
        /**
         * All four columns are text or integer, so no type converter is required.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
