/*
 * Draws the frequently-visited section title as a lazy-list item from a string resource and the
 * modifier given at construction; the scope is not read.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.example.ornet.R

class FrequentHeaderItem(private val modifier: Modifier) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        SectionHeader(stringResource(R.string.frequently_visited), modifier)
    }
}
