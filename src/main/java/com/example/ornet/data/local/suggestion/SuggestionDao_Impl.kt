/*
 * Runs suggestion queries on the suggestions table, whose key is the text column Id and whose url
 * and title may be NULL. Three statement adapters handle insert-or-replace, delete by Id and
 * update by Id. Inserts and the update suspend, while delete, clear-all and the term search block
 * the caller. getSuggestionsLiveData gives a list that Room's invalidation tracker re-runs after
 * writes touch the table, so changes made through these write methods reach its observers.
 */
package com.example.ornet.data.local.suggestion

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import java.util.ArrayList
import kotlin.reflect.KClass

public class SuggestionDao_Impl(
    __db: RoomDatabase,
) : SuggestionDao() {
    /**
     * Database that supplies every statement and the invalidation tracker; it is set once in init.
     */
    private val __db: RoomDatabase

    /**
     * The caller must supply the Id, since no key is generated. Inserting an Id that is already
     * stored replaces that row's url and title.
     */
    private val __insertAdapterOfSuggestionEntity = object : EntityInsertAdapter<SuggestionEntity>() {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `suggestions` (`Id`,`url`,`title`) VALUES (?,?,?)"

        public override fun bind(statement: SQLiteStatement, entity: SuggestionEntity) {
            statement.bindText(1, entity.id)
            // A missing url or title is bound as SQL NULL, and the readers below turn a stored
            // NULL back into null.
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
        }
    }

    /**
     * Matches on Id alone, so a suggestion with the right Id but a stale url or title still
     * deletes the stored row.
     */
    private val __deleteAdapterOfSuggestionEntity = object : EntityDeleteOrUpdateAdapter<SuggestionEntity>() {
        public override fun createQuery(): String = "DELETE FROM `suggestions` WHERE `Id` = ?"

        public override fun bind(statement: SQLiteStatement, entity: SuggestionEntity) {
            statement.bindText(1, entity.id)
        }
    }

    /**
     * Id is bound both as the new value and as the WHERE key, so only url and title can change. An
     * Id with no row updates nothing, and ABORT undoes this statement if it breaks a constraint.
     */
    private val __updateAdapterOfSuggestionEntity = object : EntityDeleteOrUpdateAdapter<SuggestionEntity>() {
        public override fun createQuery(): String =
            "UPDATE OR ABORT `suggestions` SET `Id` = ?,`url` = ?,`title` = ? WHERE `Id` = ?"

        public override fun bind(statement: SQLiteStatement, entity: SuggestionEntity) {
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
            statement.bindText(4, entity.id)
        }
    }

    init {
        this.__db = __db
    }

    public override suspend fun insertSuggestionSite(site: SuggestionEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfSuggestionEntity.insert(_connection, site)
        }

    /**
     * Inserts each element through the same replace rule inside one transaction. If two elements
     * share an Id, the later one is what stays stored.
     */
    public override suspend fun insertSuggestionSiteList(list: ArrayList<SuggestionEntity>):
            Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfSuggestionEntity.insert(_connection, list)
    }

    /**
     * Unlike insert and update, this does not suspend; it blocks the calling thread until the
     * delete finishes.
     */
    public override fun deleteSuggestion(suggestion: SuggestionEntity): Unit = performBlocking(__db, false, true) { _connection ->
        __deleteAdapterOfSuggestionEntity.handle(_connection, suggestion)
    }

    /**
     * Clears the table in one statement, after which a LiveData from getSuggestionsLiveData
     * delivers an empty list.
     */
    public override fun deleteAllSuggestions() {
        val _sql: String = "DELETE FROM suggestions"
        return performBlocking(__db, false, true) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }
    }

    /**
     * Runs the update adapter on a writable connection in a transaction; its bindings decide which
     * columns change.
     */
    public override suspend fun updateSuggestionSite(suggestionEntity: SuggestionEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfSuggestionEntity.handle(_connection, suggestionEntity)
        }

    public override fun getSuggestionsLiveData():
            LiveData<List<SuggestionEntity>> {
        val _sql: String = "SELECT * FROM suggestions"
        // Watches only the suggestions table with the non-transactional flag. Each invalidation
        // re-runs this full SELECT, so observers receive the whole table again rather than just
        // the changed rows.
        return __db.invalidationTracker.createLiveData(arrayOf("suggestions"), false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "Id")
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _result: MutableList<SuggestionEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: SuggestionEntity
                    val _tmpId: String
                    // Id is read without a null check because it is the key, whereas url and title
                    // are checked for NULL first.
                    _tmpId = _stmt.getText(_columnIndexOfId)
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
                    _item = SuggestionEntity(_tmpId,_tmpUrl,_tmpTitle)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    public override fun getSuggestions(searchTerm: String): List<SuggestionEntity> {
        // The same term fills both placeholders and no wildcards are added, so "%news%" matches
        // rows whose title or url contains it. A NULL title does not block a match on url, since
        // OR with a true url test is true.
        val _sql: String = "SELECT * FROM suggestions WHERE title LIKE ? OR url LIKE ?"
        // Blocks the calling thread and returns an empty list when no row matches.
        return performBlocking(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, searchTerm)
                _argIndex = 2
                _stmt.bindText(_argIndex, searchTerm)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "Id")
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _result: MutableList<SuggestionEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: SuggestionEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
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
                    _item = SuggestionEntity(_tmpId,_tmpUrl,_tmpTitle)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Empty because Id, url and title all bind as plain text or NULL.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
