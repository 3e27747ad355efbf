/*
 * Passes an edited suggestion to the view model's suggestion repository to replace the stored
 * record.
 */
package com.example.ornet.ui.browsertab.activities.addSuggestion

import com.example.ornet.data.local.suggestion.SuggestionEntity

suspend fun AddSuggestionViewModel.updateSuggestionRecord(suggestionEntity: SuggestionEntity) {
    suggestionRepository.updateSuggestion(suggestionEntity)
}
