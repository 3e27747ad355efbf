/*
 * Passes a new suggestion straight to the view model's suggestion repository from a suspending
 * extension, so callers must run it inside a coroutine.
 */
package com.example.ornet.ui.browsertab.activities.addSuggestion

import com.example.ornet.data.local.suggestion.SuggestionEntity

// Coroutine Extensions -------------------------------------------------------
suspend fun AddSuggestionViewModel.insertSuggestionRecord(suggestionEntity: SuggestionEntity) {
    suggestionRepository.insertSuggestion(suggestionEntity)
}
