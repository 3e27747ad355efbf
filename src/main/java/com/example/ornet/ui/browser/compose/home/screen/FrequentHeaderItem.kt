package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.example.ornet.R

/**
 * Title row above the frequent grid. HomeContentScope adds it only when frequentSites is not
 * empty.
 */
class FrequentHeaderItem(private val modifier: Modifier) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips the item when nothing it reads has changed
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1208812381,
                    changed,
                    -1,
                    "com.example.ornet.ui.browser.compose.home.screen.HomeContent.<anonymous>.<anonymous>.<anonymous> (HomeSections.kt:279)"
                )
            }
            // Both trailing zeros mean the title and the modifier are passed as given, with no
            // defaults.
            SectionHeader(
                stringResource(R.string.frequently_visited, composer, 0),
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
