/*
 * Shows the recommended section title inside a Box that takes part in the lazy list's item
 * animation.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.example.ornet.R

class RecommendedHeaderItem(private val modifier: Modifier) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Null placement and fade-out specs leave only the default fade-in, so the header fades in
        // but moves and leaves without animation. The given modifier is applied after that.
        Box(
            with(scope) { Modifier.animateItem(placementSpec = null, fadeOutSpec = null) }.then(modifier),
            contentAlignment = Alignment.TopStart,
        ) {
            SectionHeader(stringResource(R.string.recommended))
        }
    }
}
