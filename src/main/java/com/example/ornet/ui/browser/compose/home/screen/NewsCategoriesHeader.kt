/*
 * Gives NewsCategoryChips the state's categories, the selected category and the selection
 * callback, for use as the news section's sticky header.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeUiState

class NewsCategoriesHeader(
    private val state: HomeUiState,
    private val actions: HomeActions,
    private val chipStart: Dp,
    private val chipMiddle: Dp,
    private val chipEnd: Dp
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // The first two arguments are sums of the three inputs: with chipStart 16, chipMiddle 4
        // and chipEnd 12, the chips receive 20, 16, 16 and 12.
        NewsCategoryChips(
            state.newsCategories,
            state.selectedCategory,
            actions.onCategorySelected,
            chipStart + chipMiddle,
            chipMiddle + chipEnd,
            chipStart,
            chipEnd,
        )
    }
}
