/*
 * Because the wait is a suspending delay, cancelling the caller within those two seconds skips the
 * hide.
 */
package com.example.ornet.ui.browser

import kotlinx.coroutines.delay

/** Waits two seconds, then hides the troubleshoot panel. */
internal suspend fun troubleshootTerminalDelay(activity: GeckoBrowserActivity) {
    delay(2000)
    activity.hideTroubleshoot()
}
