/*
 * Fetches search-box suggestions for a typed query from the user's chosen search engine and
 * returns them as a list of strings. getSearchSuggestion checks the connection mode and
 * preferences, then hands off to one of five private fetchers. Each fetcher wraps a Volley GET on
 * the shared requestQueue in suspendCancellableCoroutine and resumes once, from whichever listener
 * fires. Every outcome other than a parsed list resumes with emptyList instead of throwing: Tor
 * mode, an empty body, a parse exception or a network error.
 */
package com.example.ornet.domain.repo.local

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.browser.models.YahooSuggestion
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.util.ProxiedHurlStack
import com.example.ornet.util.UserPrefs
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The context is used only to build the Volley request queues below.
 */
class SearchSuggestionRepository(context: Context) {
    /**
     * Used only by the Yahoo fetcher to map its JSON object onto YahooSuggestion.
     */
    internal val gson = GsonBuilder().create()
    /**
     * All five fetchers enqueue their requests here. Volley's default delivery runs the Listener
     * and ErrorListener callbacks on the main thread.
     */
    private val requestQueue = Volley.newRequestQueue(context)

    @Suppress("UNUSED_VARIABLE")
    private val requestQueueProxy = Volley.newRequestQueue(context, ProxiedHurlStack())

    private val bingUrl = "https://api.bing.com/osjson.aspx?query="
    /**
     * The nresults=5 parameter asks Yahoo for five results, and the query text is appended as the
     * command value.
     */
    private val yahooUrl =
        "https://sugg.search.yahoo.net/sg/?output=json&nresults=5&command="

    private val duckUrl =
        "https://ac.duckduckgo.com/ac/?type=list&q="

    /**
     * Created once on first use, so every empty result hands callers the same list instance.
     */
    internal val emptyList by lazy { arrayListOf<String>() }

    /**
     * The order of checks decides the engine. Tor mode returns first, so no suggestion request is
     * ever sent over Tor, even with secure browsing on. Secure browsing with DuckDuckGo selected
     * goes to the onion fetcher before the when is reached. Any unrecognised engine name,
     * including Yahoo, falls to the Yahoo fetcher.
     */
    suspend fun getSearchSuggestion(query: String): List<String> {
        if (UserPrefs.getConnectionMode() == ConnectionMode.TOR)
            return emptyList

        if(UserPrefs.isSecureBrowsing() && PreferenceSettings.selectedDefaultEngine == "DuckDuckGo") {
            return getDuckOnionSearchSuggestions(query)
        }

        return when(PreferenceSettings.selectedDefaultEngine){
            "Startpage" -> getStartPageSearchSuggestions(query)
            "DuckDuckGo" -> getDuckSearchSuggestions(query)
            "Bing" -> getBingSearchSuggestions(query)
            else -> getYahooSearchSuggestions(query)
        }

    }

    private suspend fun getBingSearchSuggestions(query: String): List<String> {
        return suspendCancellableCoroutine { continuation ->

            val urlBuilder = StringBuilder(bingUrl).append(query)


            val request = StringRequest(
                Request.Method.GET,
                urlBuilder.toString(), Response.Listener {

                    // A null or empty body resumes with emptyList, and the early return stops the
                    // parser from running.
                    if (it.isNullOrEmpty()) {
                        continuation.resume(emptyList)
                        return@Listener
                    }
                    try {
                        // The body is expected to be a JSON array whose second element lists the
                        // suggestions. For example, ["cat",["cat videos","cats"]] yields ["cat
                        // videos","cats"].
                        val root = JsonParser.parseString(it).asJsonArray
                        // An array with fewer than two elements, or a non-array second element,
                        // throws here and the catch resumes with emptyList.
                        val queryRoot = root[1].asJsonArray
                        val suggestions = arrayListOf<String>()

                        // asString throws on any entry that is not a primitive, which also ends in
                        // emptyList.
                        queryRoot.forEach { jsonElement ->
                            suggestions.add(jsonElement.asString)
                        }

                        continuation.resume(suggestions)
                    } catch (ex: Exception) {
                        continuation.resume(emptyList)
                    }

                }, Response.ErrorListener {
                    // Network failures and HTTP error statuses reach this listener and resume with
                    // emptyList.
                    continuation.resume(emptyList)
                })

            // The request is enqueued only after both listeners are bound to the continuation, so
            // either callback can complete the suspended call.
            requestQueue.add(request)
        }
    }

    private suspend fun getYahooSearchSuggestions(query: String): List<String> {
        //make a request to the yahoo api and parse the result
        return suspendCancellableCoroutine { continuation ->
            val urlBuilder = StringBuilder(yahooUrl).append(query)


            val request = StringRequest(
                Request.Method.GET,
                urlBuilder.toString(), Response.Listener {

                    if (it.isNullOrEmpty()) {
                        continuation.resume(emptyList)
                        return@Listener
                    }

                    try {
                        // Any exception while mapping the body or walking gossip.results is caught
                        // below and yields emptyList.
                        val r = gson.fromJson(it, YahooSuggestion::class.java)
                        val suggestions = arrayListOf<String>()
                        // Only each result's key is kept, in response order.
                        r.gossip.results.forEach { Results ->
                            suggestions.add(Results.key)
                        }

                        continuation.resume(suggestions)
                    } catch (ex: Exception) {
                        continuation.resume(emptyList)
                    }

                }, Response.ErrorListener {
                    continuation.resume(emptyList)
                })

            requestQueue.add(request)
        }
    }

    private suspend fun getDuckSearchSuggestions(query: String): List<String> {
        //make a request to the duckduckgo api and parse the result
        return suspendCancellableCoroutine { continuation ->
            val urlBuilder = StringBuilder(duckUrl).append(query)


            val request = StringRequest(
                Request.Method.GET,
                urlBuilder.toString(), Response.Listener {

                    if (it.isNullOrEmpty()) {
                        continuation.resume(emptyList)
                        return@Listener
                    }

                    try {

                        // Uses the same array layout as the Bing parser: the element at index 1
                        // holds the suggestion strings.
                        val root = JsonParser.parseString(it).asJsonArray
                        val queryRoot = root[1].asJsonArray
                        val suggestions = arrayListOf<String>()
                        queryRoot.forEach { jsonElement ->
                            suggestions.add(jsonElement.asString)
                        }

                        continuation.resume(suggestions)
                    } catch (ex: Exception) {
                        continuation.resume(emptyList)
                    }
                }, Response.ErrorListener {
                    continuation.resume(emptyList)
                })
            continuation.invokeOnCancellation {
            }

            requestQueue.add(request)
        }
    }

    /**
     * Used when secure browsing is on with DuckDuckGo selected. It builds its URL from duckUrl and
     * sends it through the shared requestQueue, parsing the reply exactly like
     * getDuckSearchSuggestions.
     */
    private suspend fun getDuckOnionSearchSuggestions(query: String): List<String> {
        return suspendCancellableCoroutine { continuation ->
            val duckUri = StringBuilder(duckUrl).append(query).toString()

            val request = StringRequest(Request.Method.GET, duckUri,
                Response.Listener { response ->
                    if (response.isNullOrEmpty()) {
                        continuation.resume(emptyList)
                        return@Listener
                    }

                    try {
                        val root = JsonParser.parseString(response).asJsonArray
                        val queryRoot = root[1].asJsonArray
                        val suggestions = arrayListOf<String>()

                        queryRoot.forEach { jsonElement ->
                            suggestions.add(jsonElement.asString)
                        }

                        continuation.resume(suggestions)
                    } catch (ex: Exception) {
                        continuation.resume(emptyList)
                    }

                }, Response.ErrorListener {
                    continuation.resume(emptyList)
                })

            requestQueue.add(request)
        }
    }

    /**
     * Parses the same two-element array layout as the DuckDuckGo fetchers, so the Startpage choice
     * returns DuckDuckGo's suggestions.
     */
    private suspend fun getStartPageSearchSuggestions(query: String): List<String> {
        return suspendCancellableCoroutine { continuation ->
            // Startpage suggestions are served from the DuckDuckGo endpoint
            val startPageUrl = StringBuilder(duckUrl).append(query).toString()
            val request = StringRequest(Request.Method.GET, startPageUrl,
                Response.Listener { response ->
                    if (response.isNullOrEmpty()) {
                        continuation.resume(emptyList)
                        return@Listener
                    }

                    try {
                        val root = JsonParser.parseString(response).asJsonArray
                        val queryRoot = root[1].asJsonArray
                        val suggestions = arrayListOf<String>()

                        queryRoot.forEach { jsonElement ->
                            suggestions.add(jsonElement.asString)
                        }

                        continuation.resume(suggestions)
                    } catch (ex: Exception) {
                        continuation.resume(emptyList)
                    }
                }, Response.ErrorListener {
                    // As in the other fetchers, an error response resumes with emptyList, so
                    // callers never see an exception from a failed request.
                    continuation.resume(emptyList)
                })
            requestQueue.add(request)
        }
    }
}
