package com.example.ornet.ui.browser

import androidx.compose.runtime.snapshotFlow

suspend fun GeckoBrowserActivity.observeNavigationBarColors() {
    // Emits again only when one of these three reads changes.
    snapshotFlow { Triple(homeUiState.navigationBarColorRes, appSheetBlurProgress, gridOverlayVisible) }
        .collect(NavigationBarColorCollector(this))
}
