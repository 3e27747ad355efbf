/*
 * Exposes the news category chip row through a wrapper with no defaults, so callers supply the
 * selection index and every spacing value explicitly.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composable

/**
 * Passes every argument unchanged to NewsCategoryChips. onSelect takes the index of the chosen
 * category.
 */
@Composable
internal fun RestartNewsCategoryChips(
    categories: List<String>,
    selected: Int,
    onSelect: (Int) -> Unit,
    sidePadding: androidx.compose.ui.unit.Dp,
    sectionSpacing: androidx.compose.ui.unit.Dp,
    chipItemSpacing: androidx.compose.ui.unit.Dp,
    chipScrollOffset: androidx.compose.ui.unit.Dp,
) {
    // Arguments are positional, and the four Dp spacings share one type, so swapping two of them
    // would still compile.
    com.example.ornet.ui.browser.compose.home.screen.NewsCategoryChips(
        categories,
        selected,
        onSelect,
        sidePadding,
        sectionSpacing,
        chipItemSpacing,
        chipScrollOffset,
    )
}
