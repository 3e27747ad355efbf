/*
 * Fetches suggestions for a query and publishes them, converted to history-and-suggestion form, to
 * searchedSuggestionList; cancellation during the fetch returns early.
 */
package com.example.ornet.ui.browser

import java.util.concurrent.CancellationException

suspend fun GeckoBrowserViewModel.getSearchSuggestions(query: String) {
    val list = try {
        searchSuggestionRepository.getSearchSuggestion(query)
    } catch (e: CancellationException) {
        // The previously published list stays in place when the fetch is cancelled.
        return
    }
    try {
        println("debugtime listsize " + list.size)
        searchedSuggestionList.value = convertSuggestionToHistoryAndSuggestion(list)
    } catch (e: CancellationException) {
        // Cancellation while publishing the suggestions is ignored
    }
}
