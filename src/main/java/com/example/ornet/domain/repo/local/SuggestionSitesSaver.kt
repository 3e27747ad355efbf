/*
 * Seeds the suggestion table once from server-sent sites on an IO coroutine, and returns before
 * the insert runs.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.domain.model.HRL
import com.example.ornet.util.FirstTimeAppRunSharedPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Objects
import java.util.UUID

internal fun SettingsRepository.addSuggestionSitesToDatabase(suggestionsTAF: List<HRL>) {
    // Seeded once after install; a data wipe-out clears the flag.
    if (FirstTimeAppRunSharedPreference.isSuggestionsSavedInDB()) return
    // The flag is set only after the insert finishes, and an empty list still sets it.
    CoroutineScope(Dispatchers.IO).launch {
        // Each entry gets a fresh random UUID as its id.
        val suggestionEntities = suggestionsTAF.map { hrl ->
            SuggestionEntity(
                id = Objects.requireNonNull<String>(
                    UUID.randomUUID().toString()
                ), url = hrl.url, title = hrl.title
            )
        }
        suggestionRepository.insertSuggestionList(suggestionEntities)
        FirstTimeAppRunSharedPreference.setSuggestionsSavedInDB(true)
    }
}
