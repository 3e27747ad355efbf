package com.example.ornet.ui.browser

import kotlinx.coroutines.delay

internal suspend fun GeckoBrowserActivity.disableConnectionModeClicksAfterDelay() {
    // After a 2000 ms wait, both switches in the popup state are enabled again.
    delay(2000L)
    connectionPopupState = connectionPopupState.copy(
        torEnabled = true,
        vpnEnabled = true,
    )
}
