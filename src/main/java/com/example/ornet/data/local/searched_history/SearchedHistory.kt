package com.example.ornet.data.local.searched_history

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 makes SQLite assign the key; timestamp is epoch milliseconds.
 */
@Entity(tableName = "searchHistory")
data class SearchedHistory(
    @PrimaryKey(autoGenerate = true)
    var id: Long,
    var title: String,
    var timestamp: Long = System.currentTimeMillis()
)
