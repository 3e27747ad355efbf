/*
 * Decodes a suggestion response into a YahooSuggestion model with the repository's Gson instance,
 * then resumes the waiting coroutine with the key of each result in order.
 */
package com.example.ornet.domain.repo.local

import com.android.volley.Response
import com.example.ornet.ui.browser.models.YahooSuggestion
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class YahooSuggestionResponseListener(
    val repository: SearchSuggestionRepository,
    private val continuation: CancellableContinuation<List<String>>
): Response.Listener<String> {

    override fun onResponse(response: String?) {
        if (response?.isNotEmpty() == true) {
            try {
                val suggestion =
                    repository.gson.fromJson(response,
                        YahooSuggestion::class.java)
                val suggestions = mutableListOf<String>()
                // Each entry of gossip.results contributes its key, so results keyed "ka" and
                // "kale" give [ka, kale].
                suggestion.gossip.results.forEach {
                    suggestions.add(it.key)
                }
                continuation.resume(suggestions)
            } catch (e: Exception) {
                // Any exception while decoding or reading the results resumes with the
                // repository's empty list.
                continuation.resume(repository.emptyList)
            }
        } else {
            // A null or empty body resumes without attempting to decode.
            continuation.resume(repository.emptyList)

        }
    }


}
