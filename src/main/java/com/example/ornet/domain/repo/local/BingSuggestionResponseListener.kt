/*
 * Parses a suggestion response body and resumes the waiting coroutine with its suggestions. Every
 * branch resumes with a success result, so the caller receives a list, never an exception.
 */
package com.example.ornet.domain.repo.local

import com.android.volley.Response
import com.google.gson.JsonParser
import kotlinx.coroutines.CancellableContinuation

internal class BingSuggestionResponseListener(
    val repository: SearchSuggestionRepository,
    private val continuation: CancellableContinuation<List<String>>
): Response.Listener<String> {

    override fun onResponse(response: String?) {
        if (response?.isNotEmpty() == true) {
            try {
                val responseArray = JsonParser.parseString(
                    response
                ).asJsonArray
                // Expects a top-level array whose second element holds the strings, e.g.
                // ["ka",["kafka","kale"]] gives [kafka, kale].
                val suggestions =
                    responseArray[1].asJsonArray.map { it.asString }
                continuation.resumeWith(Result.success(suggestions))
            } catch (e: Exception) {
                // Malformed JSON or a differently shaped payload falls back to the repository's
                // empty list.
                continuation.resumeWith(Result.success(repository.emptyList))
            }
        } else {
            continuation.resumeWith(Result.success(repository.emptyList))
        }
    }
}
