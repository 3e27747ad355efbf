package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeUiState

/**
 * Content of the favourites grid item. HomeContentScope adds it only when favouriteSites is not
 * empty.
 */
class FavouriteSitesItem(
    private val state: HomeUiState,
    private val actions: HomeActions,
    private val gridSpacing: Dp,
    private val gridColumns: Int,
    private val modifier: Modifier
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips the item when nothing it reads has changed
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Tracing runs only while a trace is recording. Each traceEventStart must stay paired
            // with the traceEventEnd below.
            if (isTraceInProgress()) {
                traceEventStart(
                    1642776062,
                    changed,
                    -1,
                    "com.example.ornet.ui.browser.compose.home.screen.HomeContent.<anonymous>.<anonymous>.<anonymous> (HomeSections.kt:266)"
                )
            }
            // Mask 144 sets bits 4 and 7, so FrequentSitesGrid uses its own defaults in place of
            // the two null arguments. Favourites get no hide callback.
            FrequentSitesGrid(
                state.favouriteSites,
                actions.onSiteClick,
                actions.onSiteLongPress,
                actions.onAddSiteClick,
                null,
                gridSpacing,
                gridColumns,
                null,
                modifier,
                composer,
                0,
                144
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
