/*
 * Lets the user clear browsing and search history for a chosen time range and shows how many
 * entries fall in that range. Every operation turns the range into a start timestamp (now minus
 * the range's duration), then calls the two repositories. Each delete recounts in the same
 * coroutine, so the counts reflect the deletion.
 */
package com.example.ornet.ui.browsertab.activities.clearBrwosing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.ornet.domain.repo.local.HistoryRepository
import com.example.ornet.domain.repo.local.SearchedHistoryRepository
import com.example.ornet.ui.browsertab.activities.clearBrwosing.util.ClearDataTimeRange

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ClearBrowsingViewModel @JvmOverloads constructor(
    private val historyRepository: HistoryRepository,
    private val searchedHistoryRepository: SearchedHistoryRepository,
    private val _historyCount: MutableLiveData<Long> = MutableLiveData(),
    private val _searchCount: MutableLiveData<Long> = MutableLiveData(),
) : ViewModel() {

    val historyCount: LiveData<Long> get() = _historyCount
    val searchCount: LiveData<Long> get() = _searchCount

    /**
     * True when no page is in the history or an entry carries no timestamp (0), so a time range
     * cannot tell its entries apart.
     */
    fun isTimeStampZeroOrEmptyHistory(): Boolean =
        runBlocking { historyRepository.getAllHistory() }.let { all -> all.isEmpty() || all.any { it.timestamp == 0L } }

    fun deleteHistoryByTimeRange(range: ClearDataTimeRange) {
        viewModelScope.launch {
            val fromTimestamp = calculateFromTimestamp(range)
            // The repository call suspends until it finishes, so the recount below sees the
            // result.
            historyRepository.deleteHistoryOlderThan(fromTimestamp)
            loadCountsByTimeRange(range)
        }
    }

    fun deleteSearchHistoryByTimeRange(range: ClearDataTimeRange) {
        viewModelScope.launch {
            val fromTimestamp = calculateFromTimestamp(range)
            searchedHistoryRepository.deleteSearchedHistoryOlderThan(fromTimestamp)
            loadCountsByTimeRange(range)
        }
    }

    /**
     * Also called after each delete; the start timestamp is recomputed, so it is a few
     * milliseconds later than the one used to delete.
     */
    fun loadCountsByTimeRange(range: ClearDataTimeRange) {
        viewModelScope.launch {
            val fromTimestamp = calculateFromTimestamp(range)

            // viewModelScope runs on the main dispatcher, which allows setting the value directly
            // instead of posting it.
            _historyCount.value = historyRepository.getHistoryCountByTimeRange(fromTimestamp)
            _searchCount.value = searchedHistoryRepository.getSearchedHistoryCountByTimeRange(fromTimestamp)
        }
    }

    // Start of the selected time range, in epoch millis.
    private fun calculateFromTimestamp(range: ClearDataTimeRange): Long =
        System.currentTimeMillis() - range.durationMillis

}
