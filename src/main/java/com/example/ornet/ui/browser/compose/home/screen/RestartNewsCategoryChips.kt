package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composable

/**
 * Passes every argument unchanged to NewsCategoryChips. onSelect takes a nullable category, so
 * handlers must accept null.
 */
@Composable
internal fun RestartNewsCategoryChips(
    categories: List<NewsCategory>,
    selected: Int,
    onSelect: (NewsCategory?) -> Unit,
    sidePadding: androidx.compose.ui.unit.Dp,
    sectionSpacing: androidx.compose.ui.unit.Dp,
    chipItemSpacing: androidx.compose.ui.unit.Dp,
    chipScrollOffset: androidx.compose.ui.unit.Dp,
) {
    com.example.ornet.ui.browser.compose.home.screen.NewsCategoryChips(
        categories = categories,
        selected = selected,
        onSelect = onSelect,
        sidePadding = sidePadding,
        sectionSpacing = sectionSpacing,
        chipItemSpacing = chipItemSpacing,
        chipScrollOffset = chipScrollOffset,
    )
}
