/*
 * Room row for the history table; an id of 0 lets Room generate one on insert, and timestamp
 * defaults to construction-time milliseconds.
 */
package com.example.ornet.data.local.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "history")
data class HistoryEntity (
    @PrimaryKey(autoGenerate = true) var id: Long,
    @ColumnInfo var title: String,
    @ColumnInfo var url: String,
    @ColumnInfo var date: String,
    @ColumnInfo var time: String,
    @ColumnInfo var timestamp: Long = System.currentTimeMillis()
)
