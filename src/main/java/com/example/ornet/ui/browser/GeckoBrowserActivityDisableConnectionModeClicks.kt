package com.example.ornet.ui.browser

import kotlinx.coroutines.delay

internal suspend fun GeckoBrowserActivity.disableConnectionModeClicksAfterDelay() {
    // After a 2000 ms wait, both site flags in the popup state are set to true.
    delay(2000L)
    connectionPopupState = connectionPopupState.copy(
        allSites = true,
        specificSites = true,
    )
}
