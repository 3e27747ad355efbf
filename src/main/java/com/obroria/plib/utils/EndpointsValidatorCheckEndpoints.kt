/*
 * Starts seven endpoint checks at once, collects each outcome, and saves and reports the first
 * successful one as the base URL.
 */
package com.obroria.plib.utils

import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

suspend fun checkEndpoints(installId: String?, baseUrl: (String) -> Unit) {
    // A supervisor scope keeps one failing check from cancelling the others still running.
    supervisorScope {
        val deferredResults = listOf(
            async { checkEndpointResult1(installId) },
            async { checkEndpointResult2(installId) },
            async { checkEndpointResult3(installId) },
            async { checkEndpointResult4(installId) },
            async { checkEndpointResult5(installId) },
            async { checkEndpointResult6(installId) },
            async { checkEndpointResult7(installId) }
        )

        // Results are awaited in list order, so an earlier check wins even if a later one finishes
        // first.
        val results = deferredResults.map {
            try {
                it.await()
            } catch (e: Exception) {
                debugLog { e.message.toString() }
                "Error: ${e.message}"
            }
        }

        // Failed endpoints are kept as "Error: ..." entries and must not be picked as a base URL
        results.firstOrNull { it.isNotEmpty() && !it.startsWith("Error: ") }?.let {
            BaseUrlManager.saveBaseUrl(EndpointsValidator.appContext, it)
            // If every check fails or returns empty, nothing is saved and the callback is never
            // called.
            baseUrl(it)
        }
    }
}
