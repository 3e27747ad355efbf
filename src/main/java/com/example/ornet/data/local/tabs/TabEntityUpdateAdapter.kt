/*
 * Binds a TabEntity onto an UPDATE OR ABORT statement that rewrites every column of the row whose
 * tabId matches. Because the WHERE key comes from the same entity, setting tabId writes back the
 * value it already holds, and an entity whose tabId has no row updates nothing.
 */
package com.example.ornet.data.local.tabs

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

public class TabEntityUpdateAdapter : EntityDeleteOrUpdateAdapter<TabEntity>() {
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
    // Placeholder 8 is the WHERE key, bound after the seven SET values to follow the SQL text
    // order.
    statement.bindText(8, entity.tabId)
  }
}
