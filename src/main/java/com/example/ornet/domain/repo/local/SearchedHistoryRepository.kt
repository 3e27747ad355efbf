/*
 * Each method forwards to one SearchedHistoryDao call. The full list and the total count are
 * wrapped in withContext(Dispatchers.IO), while inserts, deletes and the time-range count run in
 * the caller's coroutine as they are.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.data.local.searched_history.SearchedHistory
import com.example.ornet.data.local.searched_history.SearchedHistoryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Searches typed into the address bar. Blocking DAO reads run on Dispatchers.IO.
 */
class SearchedHistoryRepository(private val searchedHistoryDao: SearchedHistoryDao) {

    suspend fun insertSearchedHistory(searchedHistory: SearchedHistory) {
        searchedHistoryDao.insertSearchedHistory(searchedHistory)
    }

    suspend fun getAllSearchedHistory(): List<SearchedHistory> = withContext(Dispatchers.IO) {
        searchedHistoryDao.getAllSearchedHistory()
    }

    /**
     * Counts every row, with no time bound.
     */
    suspend fun getSearchedHistoryCount(): Int = withContext(Dispatchers.IO) {
        searchedHistoryDao.getSearchedHistoryCount()
    }

    suspend fun deleteSelectedSearchedHistory(id: Long) {
        searchedHistoryDao.deleteSelectedSearchedHistory(id)
    }

    /**
     * Deletes by the entity's id only, so both overloads reach the same DAO call and the entity's
     * other fields are ignored.
     */
    suspend fun deleteSelectedSearchedHistory(searchedHistory: SearchedHistory) =
        deleteSelectedSearchedHistory(searchedHistory.id)

    suspend fun deleteAllSearchedHistory() {
        searchedHistoryDao.deleteAllSearchedHistory()
    }

    suspend fun deleteSearchedHistoryOlderThan(beforeTimestamp: Long) {
        searchedHistoryDao.deleteSearchedHistoryOlderThan(beforeTimestamp)
    }

    /**
     * toLong() gives callers a Long whatever numeric type the DAO count has.
     */
    suspend fun getSearchedHistoryCountByTimeRange(timestamp: Long): Long =
        searchedHistoryDao.getSearchedHistoryCountByTimeRange(timestamp).toLong()
}
