/*
 * A sealed type lets one list hold both SearchedHistory entries and plain suggestion strings, so a
 * when over the two subclasses covers every case.
 */
package com.example.ornet.ui.browser.models

import com.example.ornet.data.local.searched_history.SearchedHistory

sealed class HistoryAndSuggestion{
    data class HistoryItem(val searchedHistory: SearchedHistory):HistoryAndSuggestion()
    data class SuggestionItem(val suggestion:String):HistoryAndSuggestion()
}
