package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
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
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // smallestScreenWidthDp is the shorter side of the screen, so a phone turned to
        // landscape still gets the five-column cap.
        // Five columns at most on screens narrower than 600dp
        val maxColumnsSmallScreen: Int? =
            if (LocalConfiguration.current.smallestScreenWidthDp >= 600) null else 5
        // On large screens the null cap reaches the grid unchanged. Only this grid gets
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
        )
    }
}
