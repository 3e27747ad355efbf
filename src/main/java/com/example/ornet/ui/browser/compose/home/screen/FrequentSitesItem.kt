package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeUiState

/**
 * Content of the frequent-sites grid item. HomeContentScope adds it only when frequentSites is not
 * empty.
 */
class FrequentSitesItem(
    private val state: HomeUiState,
    private val actions: HomeActions,
    private val gridSpacing: Dp,
    private val gridColumns: Int,
    private val modifier: Modifier
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips the item when nothing it reads has changed
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1270899270,
                    changed,
                    -1,
                    "com.example.ornet.ui.browser.compose.home.screen.HomeContent.<anonymous>.<anonymous>.<anonymous> (HomeSections.kt:282)"
                )
            }
            // smallestScreenWidthDp is the shorter side of the screen, so a phone turned to
            // landscape still gets the five-column cap. The read sits in its own group, closed by
            // the matching endReplaceGroup.
            composer.startReplaceGroup(1563501299)
            // Five columns at most on screens narrower than 600dp
            val maxColumnsSmallScreen: Int? =
                if (composer.consume(LocalConfiguration).smallestScreenWidthDp >= 600) null else 5
            composer.endReplaceGroup()
            // Mask 0 passes every argument as given. On large screens the null cap reaches the
            // grid unchanged and is not replaced by a default. Only this grid gets
            // onHideFrequentSite.
            FrequentSitesGrid(
                state.frequentSites,
                actions.onSiteClick,
                actions.onSiteLongPress,
                actions.onAddSiteClick,
                actions.onHideFrequentSite,
                gridSpacing,
                gridColumns,
                maxColumnsSmallScreen,
                modifier,
                composer,
                0,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
