/*
 * Forwards a frequent-sites grid call straight to FrequentSitesGrid, passing every argument
 * positionally in the same order, so any change to that function's parameter order must be
 * mirrored here.
 */
package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.runtime.Composable

@Composable
internal fun RestartFrequentSitesGrid(
    sites: List<com.example.ornet.ui.browser.compose.home.state.HomeSiteUi>,
    onClick: (com.example.ornet.ui.browser.compose.home.state.HomeSiteUi) -> kotlin.Unit,
    onLongClick: (com.example.ornet.ui.browser.compose.home.state.HomeSiteUi) -> kotlin.Unit,
    onMore: () -> kotlin.Unit,
    onDrag: ((com.example.ornet.ui.browser.compose.home.state.HomeSiteUi) -> kotlin.Unit)?,
    columnSpacing: androidx.compose.ui.unit.Dp,
    rowSpacing: kotlin.Int,
    maxRows: kotlin.Int?,
    modifier: androidx.compose.ui.Modifier,
) {
    // onDrag and maxRows may be null and are passed through as they are.
    FrequentSitesGrid(
        sites,
        onClick,
        onLongClick,
        onMore,
        onDrag,
        columnSpacing,
        rowSpacing,
        maxRows,
        modifier,
    )
}
