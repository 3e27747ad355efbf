/*
 * Keeps the downloader's records in one SQLite table keyed by download id and maps rows to and
 * from DownloadModel. Every whole-row write goes through values and every read through query, so
 * both must use the column names created in onCreate. Status is saved as the enum constant's name
 * and read back with Status.valueOf, which throws on a name that no constant has. The database
 * handle is opened once, at construction, and all methods share it.
 */
package com.evtador.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.evtador.Status

/**
 * The downloader's own SQLite store of downloads ("evtador.db"), one row per download id.
 */
class AppDbHelper(context: Context) : DbHelper {

    /**
     * Reading writableDatabase here opens the file, running onCreate on first use, on the thread
     * that constructs the helper; the suspend methods below do not switch threads themselves.
     */
    private val db: SQLiteDatabase = object : SQLiteOpenHelper(context, "evtador.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // Because id is an INTEGER PRIMARY KEY it is SQLite's rowid, so query's rowid order is
            // id order: an id of -5 sorts before 3.
            db.execSQL(
                "CREATE TABLE downloads (id INTEGER PRIMARY KEY, url TEXT NOT NULL, dirPath TEXT NOT NULL, " +
                    "fileName TEXT NOT NULL, status TEXT NOT NULL, totalBytes INTEGER NOT NULL, downloadedBytes INTEGER NOT NULL)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }.writableDatabase

    override suspend fun insert(downloadModel: DownloadModel) {
        // With CONFLICT_REPLACE, a second insert for an existing id overwrites that whole row,
        // status and byte counts included.
        db.insertWithOnConflict("downloads", null, values(downloadModel), SQLiteDatabase.CONFLICT_REPLACE)
    }

    override suspend fun update(downloadModel: DownloadModel) {
        // Unlike insert, update changes nothing when no row has this id.
        db.update("downloads", values(downloadModel), "id = ?", arrayOf(downloadModel.id.toString()))
    }

    override suspend fun updateProgress(id: Int, progress: Long, total: Long, status: Status) {
        val values = ContentValues().apply {
            put("downloadedBytes", progress)
            put("totalBytes", total)
            put("status", status.name)
        }
        db.update("downloads", values, "id = ?", arrayOf(id.toString()))
    }

    override suspend fun updateStatus(id: Int, status: Status) {
        db.update("downloads", ContentValues().apply { put("status", status.name) }, "id = ?", arrayOf(id.toString()))
    }

    override suspend fun remove(id: Int) {
        db.delete("downloads", "id = ?", arrayOf(id.toString()))
    }

    override suspend fun empty() {
        db.delete("downloads", null, null)
    }

    override suspend fun getAll(): List<DownloadModel> = query(null, null)

    /** Every download but the one with exceptId. */
    override suspend fun getUnwantedModels(exceptId: Int): List<DownloadModel> = query("id != ?", arrayOf(exceptId.toString()))

    override suspend fun find(id: Int): DownloadModel? = query("id = ?", arrayOf(id.toString())).firstOrNull()

    private fun values(model: DownloadModel) = ContentValues().apply {
        put("id", model.id)
        put("url", model.url)
        put("dirPath", model.dirPath)
        put("fileName", model.fileName)
        put("status", model.status.name)
        put("totalBytes", model.totalBytes)
        put("downloadedBytes", model.downloadedBytes)
    }

    /**
     * A null selection and null args return every row; no match gives an empty list, so find
     * returns null.
     */
    private fun query(selection: String?, args: Array<String>?): List<DownloadModel> =
        db.query("downloads", null, selection, args, null, null, "rowid").use { c: Cursor ->
            val rows = ArrayList<DownloadModel>()
            while (c.moveToNext()) {
                rows.add(
                    DownloadModel(
                        c.getInt(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("url")),
                        c.getString(c.getColumnIndexOrThrow("dirPath")), c.getString(c.getColumnIndexOrThrow("fileName")),
                        Status.valueOf(c.getString(c.getColumnIndexOrThrow("status"))),
                        c.getLong(c.getColumnIndexOrThrow("totalBytes")), c.getLong(c.getColumnIndexOrThrow("downloadedBytes"))
                    )
                )
            }
            rows
        }
}
