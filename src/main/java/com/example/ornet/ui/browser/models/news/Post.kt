/*
 * Groups News items under a cat label; totalRecords is a separate Int and is not computed from
 * news.size.
 */
package com.example.ornet.ui.browser.models.news

data class Post(
    val cat: String,
    val news: List<News>,
    val totalRecords: Int
)
