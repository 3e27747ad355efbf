/*
 * Caches page one of news and its total record count per category, skipping categories already in
 * newsCache.
 */
package com.example.ornet.ui.browser

import kotlin.coroutines.cancellation.CancellationException

suspend fun GeckoBrowserViewModel.preloadNewsForAllCategories(categories: List<String>) {
    categories.forEach { category ->
        if (newsCache.containsKey(category)) return@forEach // Skip if already cached

        // Any failure, including an empty posts list, leaves the category uncached so a later call
        // retries it.
        try {
            val response = newsRepository.getNewsWithCategory(category, "1")
            val news = response.posts[0].news
            val totalRecords = response.posts[0].totalRecords

            newsCache[category] = news
            maxRecordsCache[category] = totalRecords
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Errors for a single category are ignored
        }
    }
}
