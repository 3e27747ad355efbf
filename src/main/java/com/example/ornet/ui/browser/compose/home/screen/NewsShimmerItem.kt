/*
 * Draws a placeholder while a news item loads, choosing between a row shimmer for the hero slot
 * and a plain shimmer for every other item.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

import androidx.compose.ui.unit.dp
import com.example.ornet.ui.compose.borderlessLayout

@Composable
internal fun LazyItemScope.NewsShimmerItem(
    width: Float,
    isHero: Boolean,
) {
    if (isHero) {
        // The same width, read as dp, goes to borderlessLayout for both dimensions.
        com.example.ornet.ui.browser.compose.home.screen.NewsRowShimmer(
            modifier = Modifier.layout(
                borderlessLayout(width.dp, width.dp)
            )
        )
    } else {
        com.example.ornet.ui.browser.compose.home.screen.NewsShimmer()
    }
}
