/*
 * Serves browsing history to the UI and passes inserts and deletes to HistoryRepository, each in
 * its own viewModelScope coroutine. getAllHistory loads the stored entries and flattens them into
 * a date header followed by that day's rows, then publishes the result through historyList.
 * Inserts and deletes never update historyList, so getAllHistory must run again before those
 * changes appear.
 */
package com.example.ornet.ui.browsertab.activities.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.ornet.data.local.history.HistoryEntity
import com.example.ornet.domain.repo.local.HistoryRepository
import com.example.ornet.ui.browsertab.activities.history.compose.state.HistoryUiState
import com.example.ornet.ui.browsertab.activities.history.model.ListItem

import kotlinx.coroutines.launch

class HistoryViewModel(private val historyRepository: HistoryRepository) : ViewModel() {

    var historyList = MutableLiveData<List<ListItem>>()

    var uiState by mutableStateOf(HistoryUiState())

    fun deleteAllHistory() {
        viewModelScope.launch {
            historyRepository.deleteAllHistory()
        }
    }

    fun deleteSelectedHistory(historyEntity: HistoryEntity) {
        viewModelScope.launch {
            historyRepository.deleteSelectedHistory(historyEntity.id)
        }
    }

    fun getAllHistory() {
        viewModelScope.launch {
            val historyListFromDb = historyRepository.getAllHistory()

            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here; observers get a new list on each load.
            historyList.value = groupHistoryItems(historyListFromDb).toMutableList()
        }

    }

    // Groups entries by date, placing a header before each day's entries
    private fun groupHistoryItems(historyListFromDb: List<HistoryEntity>): List<ListItem> {
        val grouped = historyListFromDb.groupBy { it.date }

        // groupBy keeps dates in the order they first appear, so [A(d1), B(d2), C(d1)] becomes
        // Header d1, A, C, Header d2, B.
        return grouped.flatMap { (date, itemsForDate) ->
            listOf(ListItem.Header(date)) +
                    itemsForDate.map { ListItem.History(it) }
        }
    }

    fun insertHistory(historyEntity: HistoryEntity) {
        viewModelScope.launch {
            historyRepository.insertHistory(historyEntity)
        }
    }
}
