/*
 * Fetches general news and posts it; any exception posts an empty list instead, so observers get a
 * value either way.
 */
package com.example.ornet.ui.browser

/**
 * Coroutine to fetch general news data
 */
class GetNewsCoroutine(
    private val model: GeckoBrowserViewModel
) {

    suspend fun run() {
        try {
            val newsList = model.newsRepository.getNews()
            model.news.postValue(newsList)
        } catch (e: Exception) {
            model.news.postValue(arrayListOf())
        }
    }

}
