/*
 * Fetches one page of a news category, caches it per category and posts only that page to
 * categorizedNews; any failure posts an empty list.
 */
package com.example.ornet.ui.browser

import com.example.ornet.ui.browser.models.news.News

/**
 * Coroutine to fetch news by category
 */
class GetNewsWithCategoryCoroutine(
    private val model: GeckoBrowserViewModel,
    private val category: String,
    private val pageNo: String
) {

    suspend fun run() {
        try {
            val responseData = model.newsRepository.getNewsWithCategory(category, pageNo)
            // An empty posts list throws here and ends in the empty-list post below.
            val newsList = responseData.posts[0].news
            val maxRecords = responseData.posts[0].totalRecords

            // Cache the results
            if (pageNo == "1") {
                model.newsCache[category] = newsList
                model.maxRecordsCache[category] = maxRecords
            } else {
                val existingList = model.newsCache[category]?.toMutableList() ?: arrayListOf()
                existingList.addAll(newsList)
                model.newsCache[category] = existingList
            }

            model.maxRecords = maxRecords
            model.categorizedNews.postValue(newsList)
        } catch (e: Exception) {
            model.categorizedNews.postValue(arrayListOf<News>())
        }
    }
}
