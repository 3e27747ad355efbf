/*
 * Parses a suggestion response and resumes the waiting coroutine with the suggestion strings.
 * Every branch resumes with success, so callers see a list, never an exception.
 */
package com.example.ornet.domain.repo.local

import com.android.volley.Response
import com.google.gson.JsonParser
import kotlinx.coroutines.CancellableContinuation

internal class StartPageSuggestionResponseListener(
    val repository: SearchSuggestionRepository,
    private val continuation: CancellableContinuation<List<String>>
): Response.Listener<String> {

    override fun onResponse(response: String?) {
        if (response?.isNotEmpty() == true) {
            try {
                val responseArray = JsonParser.parseString(
                    response
                ).asJsonArray
                // Takes index 1 of the outer array as the suggestion array; ["s",["sun","sea"]]
                // yields [sun, sea].
                val suggestions =
                    responseArray[1].asJsonArray.map { it.asString }
                continuation.resumeWith(Result.success(suggestions))
            } catch (e: Exception) {
                // Any exception during parsing or mapping yields the repository's empty list.
                continuation.resumeWith(Result.success(repository.emptyList))
            }
        } else {
            continuation.resumeWith(Result.success(repository.emptyList))
        }
    }

}
