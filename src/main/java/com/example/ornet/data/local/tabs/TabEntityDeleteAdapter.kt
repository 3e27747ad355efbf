/*
 * Deletes a tab row by matching only its tabId; every other field of the passed TabEntity is
 * ignored.
 */
package com.example.ornet.data.local.tabs

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

public class TabEntityDeleteAdapter : EntityDeleteOrUpdateAdapter<TabEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `tabs` WHERE `tabId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: TabEntity) {
    statement.bindText(1, entity.tabId)
  }
}
