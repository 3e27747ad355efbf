package com.example.ornet.domain.repo.local

import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.domain.model.HRL
import com.example.ornet.util.FirstTimeAppRunSharedPreference
import java.util.UUID

class SettingsRepository(private val suggestionRepository: SuggestionRepository) {

    suspend fun addSuggestionSitesToDatabase(suggestionsTAF: List<HRL>){
        // Every call gives each suggestion a new random id, so ids never repeat between calls.
        suggestionsTAF.map{ suggestion ->
            SuggestionEntity(
                id = UUID.randomUUID().toString(),
                url = suggestion.url,
                title = suggestion.title
            )
        }.let{
            suggestionRepository.insertSuggestionList(list = it)
        }
        // Set only after the insert returns; if the insert throws, the flag stays unset.
        FirstTimeAppRunSharedPreference.setSuggestionsSavedInDB(true)
    }

}
