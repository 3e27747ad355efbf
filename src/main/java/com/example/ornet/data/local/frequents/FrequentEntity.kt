package com.example.ornet.data.local.frequents

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A visited site and how many times it was opened; a new entry counts its first visit.
 */
@Entity(tableName = "frequents")
data class FrequentEntity(
    @PrimaryKey @ColumnInfo(name = "Id") var id: String,
    @ColumnInfo var url: String? = null,
    @ColumnInfo var title: String? = null,
    @ColumnInfo var count: Int = 1
)
