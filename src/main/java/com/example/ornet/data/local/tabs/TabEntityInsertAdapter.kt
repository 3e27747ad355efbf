/*
 * Binds a TabEntity onto an INSERT OR REPLACE statement, so inserting a tabId that already exists
 * replaces the whole stored row. Placeholders are numbered from 1 in the column order of the SQL
 * text.
 */
package com.example.ornet.data.local.tabs

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

public class TabEntityInsertAdapter : EntityInsertAdapter<TabEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `tabs` (`tabId`,`url`,`title`,`position`,`tabPreviewFile`,`favIconFile`,`skipHome`) VALUES (?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: TabEntity) {
    statement.bindText(1, entity.tabId)
    val _tmpUrl: String? = entity.url
    // Nullable strings get an explicit NULL binding because bindText takes only non-null text.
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
    // SQLite has no boolean type, so skipHome is stored as integer 1 for true and 0 for false.
    val _tmp: Int = if (entity.skipHome) 1 else 0
    statement.bindLong(7, _tmp.toLong())
  }
}
