/*
 * Describes one news article as immutable values: text, links, images, publisher, category and
 * scores. Every timestamp, such as createdAt and publish_time, is kept as an unparsed String.
 */
package com.example.ornet.ui.browser.models.news

data class News(
    val __v: Int,
    val _id: String,
    val category: String,
    val channels: List<String>,
    val content_type: String,
    val createdAt: String,
    val creative_instance_id: String,
    val description: String,
    val img: String,
    val padded_img: String,
    val pop_score: Int,
    val publish_time: String,
    val publisher_id: String,
    val publisher_name: String,
    val score: Double,
    val title: String,
    val updatedAt: String,
    val url: String,
    val url_hash: String
)
