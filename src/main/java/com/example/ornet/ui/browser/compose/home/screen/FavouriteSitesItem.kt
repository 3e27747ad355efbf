/*
 * Renders the favourite-sites grid as one lazy-list item. It passes the state's favourite list and
 * the click, long-press and add callbacks from actions to FrequentSitesGrid, along with the
 * spacing, column count and modifier given at construction.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeUiState

class FavouriteSitesItem(
    private val state: HomeUiState,
    private val actions: HomeActions,
    private val gridSpacing: Dp,
    private val gridColumns: Int,
    private val modifier: Modifier
) {
    /**
     * The scope parameter is not read; the grid's layout comes from the gridSpacing and
     * gridColumns passed in by HomeContentScope.
     */
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Favourites get no hide callback and no column cap.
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
        )
    }
}
