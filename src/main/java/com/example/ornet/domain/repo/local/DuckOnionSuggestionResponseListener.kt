/*
 * Turns a suggestion response body into a list of strings and resumes the suspended caller with
 * it, using a success result on every path.
 */
package com.example.ornet.domain.repo.local

import com.android.volley.Response
import com.google.gson.JsonParser
import kotlinx.coroutines.CancellableContinuation

internal class DuckOnionSuggestionResponseListener(
    val repository: SearchSuggestionRepository,
    private val continuation: CancellableContinuation<List<String>>
): Response.Listener<String> {

    /**
     * A null or empty body skips parsing and resumes with the empty list.
     */
    override fun onResponse(response: String?) {
        if (response?.isNotEmpty() == true) {
            try {
                val responseArray = JsonParser.parseString(
                    response
                ).asJsonArray
                // Only the second element of the top-level array is read, so
                // ["q",["query","quest"]] yields [query, quest].
                val suggestions =
                    responseArray[1].asJsonArray.map { it.asString }
                continuation.resumeWith(Result.success(suggestions))
            } catch (e: Exception) {
                continuation.resumeWith(Result.success(repository.emptyList))
            }
        } else {
            continuation.resumeWith(Result.success(repository.emptyList))
        }
    }
}
