package com.example.ornet.ui.browsertab.activities.addSuggestion.util

import com.example.ornet.data.local.suggestion.SuggestionEntity

/** Hands a favourite that was just saved from the add/edit screen to the screen that shows the favourites. */
object UpdateSuggestionHelper {
    var shouldUpdateSuggestion: Boolean = false
    var suggestionToUpdate: SuggestionEntity? = null
}
