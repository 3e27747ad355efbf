/*
 * Each method forwards to one HistoryDao call. saveHistory is just another name for insertHistory,
 * and the time-range count is converted with toLong() for callers.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.data.local.history.HistoryDao
import com.example.ornet.data.local.history.HistoryEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Browsing history. The blocking read runs on Dispatchers.IO; the suspending DAO calls are passed
 * on unchanged.
 */
class HistoryRepository(private val historyDao: HistoryDao) {

    suspend fun insertHistory(history: HistoryEntity) {
        historyDao.insertHistory(history)
    }

    suspend fun saveHistory(history: HistoryEntity) = insertHistory(history)

    /**
     * The list comes back as the DAO returns it, and only this read leaves the caller's
     * dispatcher.
     */
    suspend fun getAllHistory(): List<HistoryEntity> = withContext(Dispatchers.IO) {
        historyDao.getAllHistory()
    }

    suspend fun deleteSelectedHistory(historyId: Long) {
        historyDao.deleteSelectedHistory(historyId)
    }

    suspend fun deleteAllHistory() {
        historyDao.deleteAllHistory()
    }

    suspend fun deleteHistoryOlderThan(beforeTimestamp: Long) {
        historyDao.deleteHistoryOlderThan(beforeTimestamp)
    }

    /**
     * Counts rows from fromTimestamp on, as the DAO defines that range, and is not moved to
     * Dispatchers.IO.
     */
    suspend fun getHistoryCountByTimeRange(fromTimestamp: Long): Long =
        historyDao.getHistoryCountByTimeRange(fromTimestamp).toLong()
}
