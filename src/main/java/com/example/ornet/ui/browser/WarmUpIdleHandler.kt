/*
 * Idle handler that stays registered while splashHeld is true, then warms up tabsHost once and
 * unregisters itself.
 */
package com.example.ornet.ui.browser

import android.os.MessageQueue

class WarmUpIdleHandler(private val activity: GeckoBrowserActivity) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        if (activity.splashHeld) return true
        activity.tabsHost.warmUp()
        return false
    }
}
