/*
 * Resumes a suspended suggestion request with strings parsed from the response body. Parse
 * failures and empty bodies both resume with the repository's empty list rather than failing.
 */
package com.example.ornet.domain.repo.local

import com.android.volley.Response
import com.google.gson.JsonParser
import kotlinx.coroutines.CancellableContinuation

internal class DuckSuggestionResponseListener(
    val repository: SearchSuggestionRepository,
    private val continuation: CancellableContinuation<List<String>>
): Response.Listener<String> {

    override fun onResponse(response: String?) {
        if (response?.isNotEmpty() == true) {
            try {
                val responseArray = JsonParser.parseString(
                    response
                ).asJsonArray
                // Reads the second element of the top-level array: for example,
                // ["d",["dog","duck"]] becomes [dog, duck].
                val suggestions =
                    responseArray[1].asJsonArray.map { it.asString }
                continuation.resumeWith(Result.success(suggestions))
            } catch (e: Exception) {
                // A missing index, a non-array value or a non-string entry ends up here.
                continuation.resumeWith(Result.success(repository.emptyList))
            }
        } else {
            continuation.resumeWith(Result.success(repository.emptyList))
        }
    }

}
