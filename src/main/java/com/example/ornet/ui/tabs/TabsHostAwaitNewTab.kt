package com.example.ornet.ui.tabs

import androidx.compose.runtime.snapshotFlow
import com.example.ornet.data.local.tabs.TabEntity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Ждёт, пока появится новая вкладка нужного профиля, делает её текущей
 * и дожидается, пока она станет доступна.
 */
private suspend fun TabsHost.awaitNewTab(isPrivate: Boolean, known: HashSet<String>): TabEntity {
    // Re-evaluated on each snapshot change (reading uiState ties it to every render); the first
    // tab id missing from known wins.
    val newTab = snapshotFlow { uiState; tabs(isPrivate).firstOrNull { it.tabId !in known } }
        .filterNotNull()
        .first()
    selectTab(newTab, isPrivate)
    morph.showings++
    snapshotFlow { uiState; findTab(newTab.tabId, isPrivate) }.filterNotNull().first()
    return newTab
}
