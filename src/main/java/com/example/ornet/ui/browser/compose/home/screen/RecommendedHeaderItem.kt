package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.example.ornet.R

class RecommendedHeaderItem(private val modifier: Modifier) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // This item reads scope for animateItem, so scope changes are tracked. When the caller
        // gives no state for scope (bits 1 and 2 clear), it is compared here: 4 means changed, 2
        // means unchanged.
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Skips the item when nothing it reads has changed
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    774848700,
                    dirty,
                    -1,
                    "com.example.ornet.ui.browser.compose.home.screen.HomeContent.<anonymous>.<anonymous>.<anonymous> (HomeSections.kt:300)"
                )
            }
            // Only the fade-in keeps its default spec. The null placementSpec and fadeOutSpec turn
            // off move and fade-out animation. The outer modifier is applied after the animation.
            Box(
                with(scope) { Modifier.animateItem(placementSpec = null, fadeOutSpec = null) }.then(modifier),
                Alignment.TopStart,
                false,
                { _: BoxScope, composer2: Composer, _: Int ->
                    SectionHeader(
                        stringResource(R.string.recommended, composer2, 0),
                        null,
                        composer2,
                        0,
                        2
                    )
                },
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
