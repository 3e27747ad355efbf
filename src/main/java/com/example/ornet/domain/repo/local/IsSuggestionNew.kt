/*
 * Returns true when the DAO holds no suggestion for the entity's URL, queried on the IO
 * dispatcher.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.data.local.suggestion.SuggestionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SuggestionRepository.isSuggestionNew(site: SuggestionEntity) = withContext(Dispatchers.IO) {
    suggestionDao.getSuggestions(site.url ?: "").isEmpty()
}
