package com.example.ornet.domain.repo.local

// Errors from the suggestion request are ignored.
val DuckSearchSuggestionErrorHandler: (Throwable) -> Unit = {

}
