/*
 * Sends writes on the home page's favourite sites to SuggestionDao and exposes its LiveData.
 * suggestionDao is public so the isSuggestionNew extension can query it directly.
 */
package com.example.ornet.domain.repo.local

import androidx.lifecycle.LiveData
import com.example.ornet.data.local.suggestion.SuggestionDao
import com.example.ornet.data.local.suggestion.SuggestionEntity

/**
 * The favourite sites of the home page. liveSuggestions re-emits after every write.
 */
class SuggestionRepository(val suggestionDao: SuggestionDao) {

    val liveSuggestions: LiveData<List<SuggestionEntity>> = suggestionDao.getSuggestionsLiveData()

    suspend fun insertSuggestion(suggestion: SuggestionEntity) {
        suggestionDao.insertSuggestionSite(suggestion)
    }

    suspend fun insertSuggestionList(list: List<SuggestionEntity>) {
        // Copies the list into a new ArrayList, so later changes to the caller's list don't reach
        // the DAO.
        suggestionDao.insertSuggestionSiteList(ArrayList(list))
    }

    suspend fun updateSuggestion(suggestion: SuggestionEntity) {
        suggestionDao.updateSuggestionSite(suggestion)
    }

    fun deleteSuggestion(suggestion: SuggestionEntity) {
        suggestionDao.deleteSuggestion(suggestion)
    }
}
