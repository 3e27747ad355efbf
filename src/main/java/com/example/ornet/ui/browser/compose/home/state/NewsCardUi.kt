/*
 * Holds one news card's display text, image address and link as plain immutable strings.
 */
package com.example.ornet.ui.browser.compose.home.state

import androidx.compose.runtime.Stable

@Stable
data class NewsCardUi(
    val id: String,
    val title: String,
    val description: String,
    val domain: String,
    val timeAgo: String,
    val imageUrl: String,
    val url: String,
)
