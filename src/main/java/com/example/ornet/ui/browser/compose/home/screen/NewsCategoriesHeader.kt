package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp
import com.example.ornet.ui.browser.compose.home.state.HomeActions
import com.example.ornet.ui.browser.compose.home.state.HomeUiState

/**
 * Content of the sticky category header. HomeContentScope passes categorySpacing, newsSpacing and
 * chipSpacing as chipStart, chipMiddle and chipEnd.
 */
class NewsCategoriesHeader(
    private val state: HomeUiState,
    private val actions: HomeActions,
    private val chipStart: Dp,
    private val chipMiddle: Dp,
    private val chipEnd: Dp
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Skips the header when nothing it reads has changed
        if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -862421036,
                    changed,
                    -1,
                    "com.example.ornet.ui.browser.compose.home.screen.HomeContent.<anonymous>.<anonymous>.<anonymous> (HomeSections.kt:342)"
                )
            }
            // The two sums are worked out on each run. For example, 16dp, 8dp and 4dp give 24dp
            // and 12dp, followed by the raw 16dp and 4dp.
            NewsCategoryChips(
                state.newsCategories,
                state.selectedCategory,
                actions.onCategorySelected,
                chipStart + chipMiddle,
                chipMiddle + chipEnd,
                chipStart,
                chipEnd,
                composer,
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
