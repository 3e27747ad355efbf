/*
 * Room row for the tabs table, keyed by a caller-supplied tabId string; the adapters below bind
 * these seven fields by position.
 */
package com.example.ornet.data.local.tabs

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tabs")
data class TabEntity(
    @PrimaryKey var tabId: String,
    @ColumnInfo var url: String? = null,
    @ColumnInfo var title: String? = null,
    @ColumnInfo var position: Int = 0,
    @ColumnInfo var tabPreviewFile: String? = null,
    @ColumnInfo var favIconFile: String? = null,
    @ColumnInfo var skipHome: Boolean = false
)
