/*
 * Implements BookmarkFolderDao over the folders table of the given RoomDatabase. Inserts and
 * updates go through two adapters built once in init, which bind id, name and the type turned into
 * text by a shared TypeConverter; deletes and queries prepare their own SQL. Writes run through
 * performSuspending as non-read-only transactions, suspending reads run read-only outside a
 * transaction, and getFoldersLiveData lets the invalidation tracker re-run its query whenever the
 * folders table changes.
 */
package com.example.ornet.data.local.folders

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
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
public class BookmarkFolderDao_Impl(
    __db: RoomDatabase,
) : BookmarkFolderDao() {
    private val __db: RoomDatabase

    /**
     * Its insert() runs the INSERT OR REPLACE below, so inserting a folder whose id already exists
     * replaces that row instead of failing.
     */
    private val __insertAdapterOfBookmarkFolderEntity: EntityInsertAdapter<BookmarkFolderEntity>

    /**
     * Its handle() runs the UPDATE OR ABORT statement below for one entity.
     */
    private val __updateAdapterOfBookmarkFolderEntity: EntityDeleteOrUpdateAdapter<BookmarkFolderEntity>

    /**
     * Shared by both adapters and all queries; it turns BookmarkType into the text stored in the
     * bookmarkType column and back.
     */
    private val __typeConverter: TypeConverter = TypeConverter()

    init {
        this.__db = __db
        this.__insertAdapterOfBookmarkFolderEntity = object :
            EntityInsertAdapter<BookmarkFolderEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `folders` (`id`,`name`,`bookmarkType`) VALUES (?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: BookmarkFolderEntity) {
                // Bind positions 1 to 3 follow the column order in the INSERT text.
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.name)
                statement.bindText(3, __typeConverter.fromBookmarkType(entity.bookmarkType))
            }
        }
        this.__updateAdapterOfBookmarkFolderEntity = object : EntityDeleteOrUpdateAdapter<BookmarkFolderEntity>() {
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `folders` SET `id` = ?,`name` = ?,`bookmarkType` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: BookmarkFolderEntity) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.name)
                statement.bindText(3, __typeConverter.fromBookmarkType(entity.bookmarkType))
                // The fourth parameter repeats the id for the WHERE clause, so the row is found by
                // its id and the id column is rewritten with the same value; if no row has that
                // id, nothing changes and no error is raised.
                statement.bindText(4, entity.id)
            }
        }
    }

    /**
     * Runs with isReadOnly false inside a transaction, so a failure leaves the table unchanged.
     */
    public override suspend fun insertNewFolder(newFolderEntity: BookmarkFolderEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfBookmarkFolderEntity.insert(_connection, newFolderEntity)
        }

    public override suspend fun updateFolder(newFolderEntity: BookmarkFolderEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfBookmarkFolderEntity.handle(_connection, newFolderEntity)
        }

    /**
     * Since id is the primary key, at most one row is removed, and an unknown id removes nothing.
     */
    public override suspend fun deleteFolder(folderId: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM folders WHERE id=?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, folderId)
            // A single step() executes the DELETE, which returns no rows.
            _stmt.step()
        }
    }

    /**
     * Removes every folder row; the bookmarks table is not touched here.
     */
    public override suspend fun deleteAllFolder(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM folders"
        _connection.prepare(_sql).use { _stmt ->
            _stmt.step()
        }
    }

    /**
     * Room's invalidation tracker re-runs the lambda whenever a write touches the folders table,
     * so observers get a fresh full list after each insert, update or delete.
     */
    public override fun getFoldersLiveData(): LiveData<List<BookmarkFolderEntity>> {
        val _sql: String = "SELECT * FROM folders"
        return __db.invalidationTracker.createLiveData(
            tableNames = arrayOf("folders"),
            inTransaction = false
        ) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfBookmarkType: Int = getColumnIndexOrThrow(_stmt, "bookmarkType")
                // The column indexes above are looked up by name and throw if a column is missing;
                // the list stays empty when the table has no rows.
                val _result: MutableList<BookmarkFolderEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: BookmarkFolderEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpBookmarkType: BookmarkType
                    // Stored text goes back to a BookmarkType through the same converter used when
                    // binding.
                    _tmpBookmarkType = __typeConverter.toBookmarkType(_stmt.getText(_columnIndexOfBookmarkType))
                    _item = BookmarkFolderEntity(_tmpId, _tmpName, _tmpBookmarkType)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * One-shot read with isReadOnly true and no transaction, mapping rows the same way
     * getFoldersLiveData does.
     */
    public override suspend fun getFolders(): List<BookmarkFolderEntity> {
        val _sql: String = "SELECT * FROM folders"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfBookmarkType: Int = getColumnIndexOrThrow(_stmt, "bookmarkType")
                val _result: MutableList<BookmarkFolderEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: BookmarkFolderEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpBookmarkType: BookmarkType
                    _tmpBookmarkType = __typeConverter.toBookmarkType(_stmt.getText(_columnIndexOfBookmarkType))
                    _item = BookmarkFolderEntity(_tmpId, _tmpName, _tmpBookmarkType)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Because id is the primary key, the list holds one folder, or is empty when no row matches.
     */
    public override suspend fun getFolders(id: String): List<BookmarkFolderEntity> {
        val _sql: String = "SELECT * FROM folders WHERE id=?"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfBookmarkType: Int = getColumnIndexOrThrow(_stmt, "bookmarkType")
                val _result: MutableList<BookmarkFolderEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: BookmarkFolderEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpBookmarkType: BookmarkType
                    _tmpBookmarkType = __typeConverter.toBookmarkType(_stmt.getText(_columnIndexOfBookmarkType))
                    _item = BookmarkFolderEntity(_tmpId, _tmpName, _tmpBookmarkType)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    public companion object {
        /**
         * Returns an empty list; the TypeConverter used here is created by this class itself.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
