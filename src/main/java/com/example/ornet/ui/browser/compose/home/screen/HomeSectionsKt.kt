package com.example.ornet.ui.browser.compose.home.screen

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeUiState

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Suspends until the list nears its end, then requests more news once and returns, so it must be
 * called again to load a further page.
 */
internal suspend fun LazyListState.loadMoreWhenNearEnd(state: HomeUiState, actions: HomeActions) {
    // With no news loaded there is nothing to page, so onLoadMoreNews is never called.
    if (state.news.isEmpty()) return
    snapshotFlow {
        val info = layoutInfo
        // Items after the last visible one, e.g. 20 items with index 15 last visible gives 4.
        info.totalItemsCount - 1 - (info.visibleItemsInfo.lastOrNull()?.index ?: 0)
    }
        // Trigger once only a few items remain below the viewport.
        .filter { remaining -> remaining in 1..6 }
        .first()
    actions.onLoadMoreNews()
}

internal suspend fun LazyListState.preloadNewsImages(
    newsIndexByKey: Map<Any, Int>,
    state: HomeUiState,
    newsRows: Boolean,
    rowPx: Long,
    primaryPx: Long,
    thumbPx: Long,
    appContext: Context,
) {
    // Emits only when the last visible key changes, so small scrolls inside one item trigger no
    // preloads.
    snapshotFlow {
        layoutInfo.visibleItemsInfo.lastOrNull()?.key
    }
        .collect { key ->
            val i = newsIndexByKey[key] ?: return@collect
            // Preloads the next four news images, e.g. i = 10 gives 11..14, cut off at the final
            // news index.
            val end = (i + 4).coerceAtMost(state.news.lastIndex)
            for (j in (i + 1)..end) {
                val px = when {
                    newsRows -> rowPx
                    newsCardIsPrimary(j) -> primaryPx
                    else -> thumbPx
                }
                // Sizes are packed as width in the high 32 bits and height in the low 32 bits.
                appContext.newsBitmapRequest(state.news[j].imageUrl)
                    .preload((px shr 32).toInt(), (px and 0xffffffffL).toInt())
            }
        }
}
