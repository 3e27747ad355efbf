/*
 * Implements the bookmarks DAO on Room's SQLite driver API. Three entity adapters handle insert,
 * delete by id and update, with insert and update sharing one binding routine, while bulk deletes
 * and queries prepare their SQL directly; each write goes through performSuspending on a writable
 * connection in a transaction. Every read maps rows through one shared routine, either once as a
 * suspend call or as LiveData that Room's invalidation tracker runs again whenever the bookmarks
 * table changes. The bookmark type column is translated through a TypeConverter instance this
 * class owns.
 */
package com.example.ornet.data.local.bookmarks

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.ornet.ui.bookmarks.utils.BookmarkType
import com.example.ornet.ui.bookmarks.utils.TypeConverter
import kotlin.reflect.KClass

@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
    "REMOVAL"
)
/**
 * Room DAO for the bookmarks table; writes run on a writable connection inside a transaction, reads
 * on a read-only connection without one.
 */
public class BookmarksDao_Impl(
    __db: RoomDatabase,
) : BookmarksDao() {
    /**
     * The database through which every operation gets its connection.
     */
    private val __db: RoomDatabase

    /**
     * The adapters are built once in init and reused by every write; each supplies its SQL and
     * binds one entity per call.
     */
    private val __insertAdapterOfBookmarkEntity: EntityInsertAdapter<BookmarkEntity>

    private val __deleteAdapterOfBookmarkEntity: EntityDeleteOrUpdateAdapter<BookmarkEntity>

    private val __updateAdapterOfBookmarkEntity: EntityDeleteOrUpdateAdapter<BookmarkEntity>

    /**
     * Converts BookmarkType to and from the text held in the bookmarkType column.
     */
    private val __typeConverter: TypeConverter = TypeConverter()

    init {
        this.__db = __db
        this.__insertAdapterOfBookmarkEntity = object : EntityInsertAdapter<BookmarkEntity>() {
            // REPLACE means inserting an existing id overwrites that bookmark instead of failing.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `bookmarks` (`id`,`url`,`title`,`folderId`,`bookmarkType`) VALUES (?,?,?,?,?)"

            // Binds the five columns in the INSERT's order through __bind.
            protected override fun bind(statement: SQLiteStatement, entity: BookmarkEntity) {
                __bind(statement, entity)
            }
        }
        this.__deleteAdapterOfBookmarkEntity = object : EntityDeleteOrUpdateAdapter<BookmarkEntity>() {
            // Deletion needs only the key, so only the id is bound.
            protected override fun createQuery(): String = "DELETE FROM `bookmarks` WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: BookmarkEntity) {
                statement.bindText(1, entity.id)
            }
        }
        this.__updateAdapterOfBookmarkEntity = object : EntityDeleteOrUpdateAdapter<BookmarkEntity>() {
            // Rows are matched by the entity's own id; a missing row updates nothing.
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `bookmarks` SET `id` = ?,`url` = ?,`title` = ?,`folderId` = ?,`bookmarkType` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: BookmarkEntity) {
                __bind(statement, entity)
                // Placeholders 1 to 5 are the SET values shared with insert, and placeholder 6 is
                // the WHERE id; both ids come from the entity, so an update never moves a row to
                // another id.
                statement.bindText(6, entity.id)
            }
        }
    }

    /**
     * Binds by position in the order id, url, title, folderId, bookmarkType, which matches both
     * the INSERT column list and the UPDATE's SET list; url and folderId may be null and become
     * SQL NULL, while id and title are always bound as text.
     */
    private fun __bind(statement: SQLiteStatement, entity: BookmarkEntity) {
        statement.bindText(1, entity.id)
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpUrl)
        }
        statement.bindText(3, entity.title)
        val _tmpFolderId: String? = entity.folderId
        if (_tmpFolderId == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpFolderId)
        }
        // The enum is stored as the text the converter gives, and __query turns it back with
        // toBookmarkType.
        statement.bindText(5, __typeConverter.fromBookmarkType(entity.bookmarkType))
    }

    public override suspend fun insertBookmark(bookmark: BookmarkEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfBookmarkEntity.insert(_connection, bookmark)
        }

    public override suspend fun deleteBookmark(bookmark: BookmarkEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __deleteAdapterOfBookmarkEntity.handle(_connection, bookmark)
        }

    /**
     * UPDATE OR ABORT makes a constraint violation fail the statement with an error instead of
     * skipping the row.
     */
    public override suspend fun updateBookmark(bookmark: BookmarkEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfBookmarkEntity.handle(_connection, bookmark)
        }

    /**
     * Removes only rows whose folderId equals parent; rows whose folderId names any other id,
     * including one of the rows removed here, are left as they are.
     */
    public override suspend fun deleteBookmarksWithFolderId(parent: String): Unit =
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare("DELETE FROM bookmarks WHERE folderId = ?").use { _stmt ->
                _stmt.bindText(1, parent)
                // The single step runs the DELETE; it yields no rows.
                _stmt.step()
            }
        }

    /**
     * Empties the whole table in one statement; LiveData from the getters below is refreshed
     * through the invalidation tracker, because the write touches bookmarks.
     */
    public override suspend fun deleteAllBookmarks(): Unit =
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare("DELETE FROM bookmarks").use { _stmt ->
                _stmt.step()
            }
        }

    /**
     * IS compares NULL as a value, so a bookmark outside any folder matches a null parent.
     */
    public override suspend fun isBookmarkExist(url: String?, parent: String?): List<BookmarkEntity> =
        performSuspending(__db, true, false) { _connection ->
            __query(_connection, "SELECT * FROM bookmarks WHERE url IS ? AND folderId IS ?", url, parent)
        }

    /**
     * The tracker runs the query again after each write to bookmarks; the false argument means the
     * query runs outside a transaction.
     */
    public override fun getBookmarks(): LiveData<List<BookmarkEntity>> =
        __db.invalidationTracker.createLiveData(arrayOf("bookmarks"), false) { _connection ->
            __query(_connection, "SELECT * FROM bookmarks")
        }

    /**
     * Bookmarks at the top level, those that sit in no folder.
     */
    public override fun getBookmarksWithoutFolders(): LiveData<List<BookmarkEntity>> =
        __db.invalidationTracker.createLiveData(arrayOf("bookmarks"), false) { _connection ->
            __query(_connection, "SELECT * FROM bookmarks WHERE folderId IS NULL")
        }

    /**
     * Uses = rather than IS, so a row with a null folderId never matches; the parent itself is
     * non-null here.
     */
    public override fun getBookmarksWithFolderId(parent: String): LiveData<List<BookmarkEntity>> =
        __db.invalidationTracker.createLiveData(arrayOf("bookmarks"), false) { _connection ->
            __query(_connection, "SELECT * FROM bookmarks WHERE folderId = ?", parent)
        }

    /**
     * Binds the arguments in order, a null as NULL, and reads every row; columns are looked up by
     * name.
     */
    private fun __query(_connection: SQLiteConnection, _sql: String, vararg _args: String?): List<BookmarkEntity> =
        _connection.prepare(_sql).use { _stmt ->
            _args.forEachIndexed { _index, _arg ->
                if (_arg == null) _stmt.bindNull(_index + 1) else _stmt.bindText(_index + 1, _arg)
            }
            // Column positions are looked up once before stepping, so a missing column throws here
            // instead of on each row.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfFolderId: Int = getColumnIndexOrThrow(_stmt, "folderId")
            val _columnIndexOfBookmarkType: Int = getColumnIndexOrThrow(_stmt, "bookmarkType")
            val _result: MutableList<BookmarkEntity> = mutableListOf()
            while (_stmt.step()) {
                // Nullable columns are checked with isNull before getText is called.
                val _tmpUrl: String? = if (_stmt.isNull(_columnIndexOfUrl)) null else _stmt.getText(_columnIndexOfUrl)
                val _tmpFolderId: String? =
                    if (_stmt.isNull(_columnIndexOfFolderId)) null else _stmt.getText(_columnIndexOfFolderId)
                // bookmarkType, id and title are read with no null check, so those columns are
                // expected to hold text in every row.
                val _tmpBookmarkType: BookmarkType =
                    __typeConverter.toBookmarkType(_stmt.getText(_columnIndexOfBookmarkType))
                _result.add(BookmarkEntity(_stmt.getText(_columnIndexOfId), _tmpUrl,
                    _stmt.getText(_columnIndexOfTitle), _tmpFolderId, _tmpBookmarkType))
            }
            // A query that matches no rows returns an empty list, never null.
            _result
        }

    public companion object {
        /**
         * Empty because TypeConverter is constructed directly above rather than supplied to the
         * database.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
