package com.example.ornet.ui.downloads

import com.example.ornet.ui.downloads.compose.state.DownloadsUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Load downloads from evtaDor DB and initialise both the models map and the state.
 * Will flip showEmpty=true if nothing came back.
 */
internal suspend fun DownloadsViewModel.loadDownloads() {
    // Runs the database read on the IO dispatcher, off the caller's thread.
    val dbList = withContext(Dispatchers.IO) {
        evtaDor.getAllDownloadsFromDb()
    }

    // A null or empty result only shows the empty state. Items and models keep whatever they held.
    if (dbList.isNullOrEmpty()) {
        _state.update { it.copy(showEmpty = true) }
        return
    }

    // Seed the internal models map
    dbList.forEach { entity ->
        models[entity.id] = entity
    }

    // Seed UI state
    val uiList = dbList.map { entity ->
        initialUiFor(entity)
    }

    // Replaces the whole state, so any earlier items and empty flag are dropped.
    _state.value = DownloadsUiState(
        items = uiList,
        showEmpty = false
    )
}
