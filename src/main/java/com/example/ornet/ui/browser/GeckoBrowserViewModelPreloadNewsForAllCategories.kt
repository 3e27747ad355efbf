/*
 * Caches page-one news and total records for each uncached category in turn; a failed category
 * stays uncached for the next call.
 */
package com.example.ornet.ui.browser

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun GeckoBrowserViewModel.preloadNewsForAllCategories(categories: List<String>) {
    for (category in categories) {
        if (newsCache.containsKey(category)) continue

        try {
            val response = newsRepository.getNewsWithCategory(category, "1")
            newsCache[category] = response.posts[0].news
            maxRecordsCache[category] = response.posts[0].totalRecords
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            continue
        }
    }
}
