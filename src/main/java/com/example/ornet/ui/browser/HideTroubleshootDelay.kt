package com.example.ornet.ui.browser

import kotlinx.coroutines.delay

/**
 * Holds the troubleshoot list visible for two seconds, then hides it.
 */
internal class HideTroubleshootDelay(private val activity: GeckoBrowserActivity) {
    suspend fun run() {
        // Cancelling the caller during this wait means the list is never hidden.
        delay(2000L)
        activity.hideTroubleshoot()
    }
}
